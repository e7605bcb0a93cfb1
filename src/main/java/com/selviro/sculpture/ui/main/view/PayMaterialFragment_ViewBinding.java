/*
 * Binds PayMaterialFragment's RecyclerView from a root view. The constructor looks up the required
 * view by id, checks its type and stores it on the fragment. unbind clears the field and may run
 * only once.
 */
package com.selviro.sculpture.ui.main.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;

public class PayMaterialFragment_ViewBinding implements Unbinder {
  private PayMaterialFragment target;

  public PayMaterialFragment_ViewBinding(PayMaterialFragment target, View source) {
    this.target = target;

    target.pay_recycler = Utils.findRequiredViewAsType(source, R.id.pay_recycler, "field 'pay_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PayMaterialFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws here and does not clear
    // anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_recycler = null;
  }
}
