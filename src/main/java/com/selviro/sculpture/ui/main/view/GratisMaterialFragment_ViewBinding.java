/*
 * Binds the free-material fragment's grid RecyclerView from the root view it is given and nulls it
 * on unbind. The target is cleared first, so a second unbind throws IllegalStateException.
 */
package com.selviro.sculpture.ui.main.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;

public class GratisMaterialFragment_ViewBinding implements Unbinder {
  private GratisMaterialFragment target;

  @UiThread
  public GratisMaterialFragment_ViewBinding(GratisMaterialFragment target, View source) {
    this.target = target;

    // A layout without gratis_recycler fails here with an exception that names the field.
    target.gratis_recycler = Utils.findRequiredViewAsType(source, R.id.gratis_recycler, "field 'gratis_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GratisMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gratis_recycler = null;
  }
}
