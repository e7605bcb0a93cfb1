/*
 * Binds six views of the pay-order screen (title bar, four text views and the material image) into
 * the activity's fields, and releases them on unbind. Each lookup throws IllegalStateException if
 * the id is missing or the view is not of the expected class. The description string passed to it
 * names the field in that error.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // The decor view is used as the search root, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PayOrderActivity_ViewBinding(PayOrderActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_order_code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_way = Utils.findRequiredViewAsType(source, R.id.tv_order_way, "field 'tv_order_way'", TextView.class);
    target.img_material = Utils.findRequiredViewAsType(source, R.id.img_material, "field 'img_material'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayOrderActivity target = this.target;
    // Guards against unbinding twice; target is nulled first so later calls hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views after unbind.
    target.title_bar = null;
    target.tv_money = null;
    target.tv_order_code = null;
    target.tv_order_time = null;
    target.tv_order_way = null;
    target.img_material = null;
  }
}
