/*
 * Wires RegisterActivity to its layout. The constructor looks up each bound view by id, writes it
 * into the activity's fields, and attaches a debouncing click listener to the register button that
 * forwards to onViewClicked. unbind reverses this by nulling the fields and the listener, and it
 * may run only once.
 */
package com.selviro.sculpture.ui.login.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.LoginEditView;
import com.selviro.sculpture.view.TitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerBtView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form binds against the decor view of the activity window, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ev_email = Utils.findRequiredViewAsType(source, R.id.ev_email, "field 'ev_email'", LoginEditView.class);
    target.ev_code = Utils.findRequiredViewAsType(source, R.id.ev_code, "field 'ev_code'", LoginEditView.class);
    target.ev_password = Utils.findRequiredViewAsType(source, R.id.ev_password, "field 'ev_password'", LoginEditView.class);
    target.ev_password_tow = Utils.findRequiredViewAsType(source, R.id.ev_password_tow, "field 'ev_password_tow'", LoginEditView.class);
    // The register button is looked up once as a plain View to attach the listener, then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.register_bt, "field 'register_bt' and method 'onViewClicked'");
    target.register_bt = Utils.castView(view, R.id.register_bt, "field 'register_bt'", Button.class);
    registerBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ev_email = null;
    target.ev_code = null;
    target.ev_password = null;
    target.ev_password_tow = null;
    target.register_bt = null;

    // Clearing the listener drops its captured reference to the activity.
    registerBtView.setOnClickListener(null);
    registerBtView = null;
  }
}
