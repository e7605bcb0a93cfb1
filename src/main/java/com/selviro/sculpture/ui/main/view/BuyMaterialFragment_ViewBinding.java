/*
 * Binds the paid-material fragment's RecyclerView from its inflated layout and clears that field
 * on unbind. A second unbind throws because the target is already null.
 */
package com.selviro.sculpture.ui.main.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;

public class BuyMaterialFragment_ViewBinding implements Unbinder {
  private BuyMaterialFragment target;

  @UiThread
  public BuyMaterialFragment_ViewBinding(BuyMaterialFragment target, View source) {
    this.target = target;

    target.buy_recycler = Utils.findRequiredViewAsType(source, R.id.buy_recycler, "field 'buy_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuyMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buy_recycler = null;
  }
}
