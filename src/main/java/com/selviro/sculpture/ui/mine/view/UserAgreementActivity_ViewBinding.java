package com.selviro.sculpture.ui.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

/**
 * Looks up the title bar and the agreement text view by id and assigns them to the activity's
 * fields; a missing id or wrong view class throws IllegalStateException. unbind nulls both fields.
 */
public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.text_user_agree = Utils.findRequiredViewAsType(source, R.id.text_user_agree, "field 'text_user_agree'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAgreementActivity target = this.target;
    // Calling unbind again after the fields are cleared throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.text_user_agree = null;
  }
}
