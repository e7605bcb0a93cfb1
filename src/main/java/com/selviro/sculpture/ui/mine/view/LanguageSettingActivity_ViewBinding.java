/*
 * Looks up LanguageSettingActivity's RecyclerView and title bar by id, either from the window's
 * decor view or from a given root, and throws when either view is missing or has another type.
 * unbind clears both fields and throws if it is called a second time.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
  private LanguageSettingActivity target;

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
    this.target = target;

    target.rv_language = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'rv_language'", RecyclerView.class);
    target.bar_scene = Utils.findRequiredViewAsType(source, R.id.bar_scene, "field 'bar_scene'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is kept so the fields can still be cleared after target is set to null.
    LanguageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_language = null;
    target.bar_scene = null;
  }
}
