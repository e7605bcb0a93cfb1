/*
 * Binds PrecisionDialog's two buttons and three check boxes from a root view and routes each one's
 * clicks to the dialog's single onClick method. Every view is looked up as required and cast to
 * its declared type, so a missing id or wrong type fails at bind time. The views are also kept in
 * this object's own fields, so that unbind can detach their listeners after clearing the dialog's
 * fields. unbind may run only once.
 */
package com.selviro.sculpture.ui.mine.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;

public class PrecisionDialog_ViewBinding implements Unbinder {
  private PrecisionDialog target;

  /**
   * Held apart from the dialog's fields so unbind can still reach each view after nulling those
   * fields.
   */
  private View cancelView;

  private View confirmView;

  private View cb1View;

  private View cb2View;

  private View cb3View;

  @UiThread
  public PrecisionDialog_ViewBinding(PrecisionDialog target) {
    // Looks in the dialog window's decor view, so the layout must already be set there before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrecisionDialog_ViewBinding(final PrecisionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the first one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb1, "field 'cb1' and method 'onClick'");
    target.cb1 = Utils.castView(view, R.id.cb1, "field 'cb1'", CheckBox.class);
    cb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb2, "field 'cb2' and method 'onClick'");
    target.cb2 = Utils.castView(view, R.id.cb2, "field 'cb2'", CheckBox.class);
    cb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb3, "field 'cb3' and method 'onClick'");
    target.cb3 = Utils.castView(view, R.id.cb3, "field 'cb3'", CheckBox.class);
    cb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrecisionDialog target = this.target;
    // The target is nulled on the first call, so calling unbind again throws rather than repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.confirm = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the dialog through the final target parameter.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cb1View.setOnClickListener(null);
    cb1View = null;
    cb2View.setOnClickListener(null);
    cb2View = null;
    cb3View.setOnClickListener(null);
    cb3View = null;
  }
}
