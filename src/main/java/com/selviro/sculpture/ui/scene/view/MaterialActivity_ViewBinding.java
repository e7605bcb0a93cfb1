/*
 * Fills MaterialActivity's title_bar and rg fields from its layout and throws if either is missing
 * or has the wrong type. unbind sets both fields back to null and throws if called a second time.
 */
package com.selviro.sculpture.ui.scene.view;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class MaterialActivity_ViewBinding implements Unbinder {
  private MaterialActivity target;

  public MaterialActivity_ViewBinding(MaterialActivity target) {
    // Searches the activity's whole window for both views.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialActivity_ViewBinding(MaterialActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rg = null;
  }
}
