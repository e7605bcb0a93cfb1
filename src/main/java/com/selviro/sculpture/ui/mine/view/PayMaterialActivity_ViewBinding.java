/*
 * Binds the payment-material activity's recycler list and title bar to its fields, then clears
 * them again on unbind. Each lookup throws an IllegalStateException if the view is absent or has
 * the wrong type.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class PayMaterialActivity_ViewBinding implements Unbinder {
  private PayMaterialActivity target;

  public PayMaterialActivity_ViewBinding(PayMaterialActivity target) {
    // Without an explicit root view, the window's decor view is searched, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayMaterialActivity_ViewBinding(PayMaterialActivity target, View source) {
    this.target = target;

    target.recycler_material = Utils.findRequiredViewAsType(source, R.id.recycler_material, "field 'recycler_material'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    PayMaterialActivity target = this.target;
    // A second unbind call throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_material = null;
    target.title_bar = null;
  }
}
