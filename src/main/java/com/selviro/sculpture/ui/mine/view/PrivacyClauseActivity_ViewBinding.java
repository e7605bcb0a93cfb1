package com.selviro.sculpture.ui.mine.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

/**
 * Finds the privacy screen's title bar by id and stores it in the activity's field, throwing if it
 * is missing or of another type. unbind clears that field and the stored target.
 */
public class PrivacyClauseActivity_ViewBinding implements Unbinder {
  private PrivacyClauseActivity target;

  public PrivacyClauseActivity_ViewBinding(PrivacyClauseActivity target) {
    // Searches from the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyClauseActivity_ViewBinding(PrivacyClauseActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    PrivacyClauseActivity target = this.target;
    // A repeated unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
  }
}
