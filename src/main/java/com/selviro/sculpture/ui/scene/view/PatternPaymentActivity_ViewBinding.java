/*
 * Connects PatternPaymentActivity to its layout by looking up the title bar, the pay-way list and
 * the price text into the activity's fields, each checked against its expected class. There are no
 * click listeners, so unbind only nulls the fields.
 */
package com.selviro.sculpture.ui.scene.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBarScene;

public class PatternPaymentActivity_ViewBinding implements Unbinder {
  private PatternPaymentActivity target;

  public PatternPaymentActivity_ViewBinding(PatternPaymentActivity target) {
    // Searches the whole window content, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PatternPaymentActivity_ViewBinding(PatternPaymentActivity target, View source) {
    this.target = target;

    target.bar_scene = Utils.findRequiredViewAsType(source, R.id.bar_scene, "field 'bar_scene'", TitleBarScene.class);
    target.pp_recycler = Utils.findRequiredViewAsType(source, R.id.pp_recycler, "field 'pp_recycler'", RecyclerView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    PatternPaymentActivity target = this.target;
    // target is nulled just below, so a second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_scene = null;
    target.pp_recycler = null;
    target.tv_money = null;
  }
}
