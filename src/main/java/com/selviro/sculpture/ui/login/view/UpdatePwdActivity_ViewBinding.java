/*
 * Connects the password-update screen's views to UpdatePwdActivity fields through ButterKnife. The
 * constructor finds each view by id under the source view, casts it and stores it on the activity,
 * and routes register button clicks to onViewClicked. unbind reverses this by clearing the fields
 * and the button's listener, and it works once per binding.
 */
package com.selviro.sculpture.ui.login.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.LoginEditView;
import com.selviro.sculpture.view.TitleBar;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * Holds the register button itself so that unbind can still remove its click listener after the
   * activity's fields are cleared.
   */
  private View view7f08007a;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // With no explicit root, the lookups search the window's decor view, which contains the
    // activity's whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // findRequiredView throws if the id is missing, so a layout without register_bt fails when
    // binding rather than on the first click.
    view = Utils.findRequiredView(source, R.id.register_bt, "field 'register_bt' and method 'onViewClicked'");
    target.register_bt = Utils.castView(view, R.id.register_bt, "field 'register_bt'", Button.class);
    view7f08007a = view;
    // ButterKnife's debouncing listener drops a rapid repeat click before it forwards the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ev_email = Utils.findRequiredViewAsType(source, R.id.ev_email, "field 'ev_email'", LoginEditView.class);
    target.ev_code = Utils.findRequiredViewAsType(source, R.id.ev_code, "field 'ev_code'", LoginEditView.class);
    target.ev_password = Utils.findRequiredViewAsType(source, R.id.ev_password, "field 'ev_password'", LoginEditView.class);
    target.ev_password_tow = Utils.findRequiredViewAsType(source, R.id.ev_password_tow, "field 'ev_password_tow'", LoginEditView.class);
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // The target is nulled right after this check, so a second call throws here and callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.register_bt = null;
    target.ev_email = null;
    target.ev_code = null;
    target.ev_password = null;
    target.ev_password_tow = null;

    view7f08007a.setOnClickListener(null);
    view7f08007a = null;
  }
}
