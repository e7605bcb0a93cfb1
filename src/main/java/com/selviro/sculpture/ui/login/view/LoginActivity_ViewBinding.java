/*
 * Connects LoginActivity to its layout views. The fields ev_email, ev_password, cb_protocol and
 * loginBt are filled from the source view, and the login, register and retrieve-password views
 * each get a debouncing click listener that calls the activity's shared onClick. The three
 * listener views are kept in fields so that unbind can detach them; unbind clears everything and
 * throws if it is called again.
 */
package com.selviro.sculpture.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.LoginEditView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginBtView;

  private View loginRegisterView;

  private View retrievePasswordView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error Butter Knife raises when a required view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onClick'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
    loginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ev_email = Utils.findRequiredViewAsType(source, R.id.ev_email, "field 'ev_email'", LoginEditView.class);
    target.ev_password = Utils.findRequiredViewAsType(source, R.id.ev_password, "field 'ev_password'", LoginEditView.class);
    target.cb_protocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cb_protocol'", CheckBox.class);
    // Register and retrieve-password have no field, only a click binding, so their views are
    // stored just for unbinding.
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onClick'");
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retrieve_password, "method 'onClick'");
    retrievePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target reference is cleared right after this check, so a second unbind fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBt = null;
    target.ev_email = null;
    target.ev_password = null;
    target.cb_protocol = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    loginBtView.setOnClickListener(null);
    loginBtView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    retrievePasswordView.setOnClickListener(null);
    retrievePasswordView = null;
  }
}
