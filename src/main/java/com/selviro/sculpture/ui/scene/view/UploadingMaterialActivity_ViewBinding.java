/*
 * Connects the upload screen's title bar and grid to the fields of UploadingMaterialActivity and
 * clears them in unbind. No clicks are bound here, because the screen sets its callbacks in code.
 */
package com.selviro.sculpture.ui.scene.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

/**
 * ButterKnife binding for UploadingMaterialActivity, written by hand as no annotation processor runs.
 */
public class UploadingMaterialActivity_ViewBinding implements Unbinder {
  private UploadingMaterialActivity target;

  public UploadingMaterialActivity_ViewBinding(UploadingMaterialActivity target) {
    // Searches the window's decor view, so both ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public UploadingMaterialActivity_ViewBinding(UploadingMaterialActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.upload_recycler = Utils.findRequiredViewAsType(source, R.id.upload_recycler, "field 'upload_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadingMaterialActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's two view fields are null and must not be used.
    target.title_bar = null;
    target.upload_recycler = null;
  }
}
