/*
 * Binds CallMeActivity's title bar field to the view with id title_bar and clears it on unbind.
 * The one-argument constructor looks the view up under the window's decor view.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class CallMeActivity_ViewBinding implements Unbinder {
  private CallMeActivity target;

  public CallMeActivity_ViewBinding(CallMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallMeActivity_ViewBinding(CallMeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TitleBar, so the
    // layout must contain one.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    CallMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
  }
}
