/*
 * Connects AlterNameActivity's two view fields to views in a layout and later clears them. The
 * one-argument constructor searches the window's decor view, the two-argument one searches any
 * given root, and unbind sets both fields to null.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class AlterNameActivity_ViewBinding implements Unbinder {
  private AlterNameActivity target;

  public AlterNameActivity_ViewBinding(AlterNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlterNameActivity_ViewBinding(AlterNameActivity target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    AlterNameActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.title_bar = null;
  }
}
