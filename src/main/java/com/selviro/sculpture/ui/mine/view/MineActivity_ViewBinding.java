/*
 * Connects MineActivity's views to its fields and its click handler, and undoes that in unbind.
 * The constructor looks up each view by id under the source view and assigns the eight annotated
 * fields. It attaches a debouncing listener to the ten clickable views, all of which forward to
 * target.onClick. References to those ten views are kept in fields only so unbind can detach their
 * listeners, and unbind may be called once.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.MinelineView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MineActivity target;

  /**
   * This clickable view is kept only so unbind can remove its listener. Each view7f field below
   * plays the same role for one view.
   */
  private View view7f090063;

  private View view7f0901ac;

  private View view7f0901aa;

  private View view7f0901a5;

  private View view7f0901b0;

  private View view7f0901ad;

  private View view7f090199;

  private View view7f0900f0;

  private View view7f090167;

  private View view7f090080;

  /**
   * Binds against the activity's window decor view, so every id must be present somewhere in the
   * inflated window content.
   */
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names the field and method
    // that needed the view. A layout change therefore fails at bind time rather than as a later
    // null field.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'back_icon' and method 'onClick'");
    target.back_icon = Utils.castView(view, R.id.back_icon, "field 'back_icon'", ImageView.class);
    view7f090063 = view;
    // DebouncingOnClickListener suppresses rapid repeated taps before it calls doClick. doClick
    // forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_pay_material, "field 'line_pay_material' and method 'onClick'");
    target.line_pay_material = Utils.castView(view, R.id.line_pay_material, "field 'line_pay_material'", MinelineView.class);
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_new_hand, "field 'line_new_hand' and method 'onClick'");
    target.line_new_hand = Utils.castView(view, R.id.line_new_hand, "field 'line_new_hand'", MinelineView.class);
    view7f0901aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_call_me, "field 'line_call_me' and method 'onClick'");
    target.line_call_me = Utils.castView(view, R.id.line_call_me, "field 'line_call_me'", MinelineView.class);
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_user_agreement, "field 'line_user_agreement' and method 'onClick'");
    target.line_user_agreement = Utils.castView(view, R.id.line_user_agreement, "field 'line_user_agreement'", MinelineView.class);
    view7f0901b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_privacy_clause, "field 'line_privacy_clause' and method 'onClick'");
    target.line_privacy_clause = Utils.castView(view, R.id.line_privacy_clause, "field 'line_privacy_clause'", MinelineView.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text views are only assigned and get no listener, since onClick does not list them.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_emali = Utils.findRequiredViewAsType(source, R.id.tv_emali, "field 'tv_emali'", TextView.class);
    // The next four views have a click handler but no field. Each is looked up without a cast and
    // kept only for unbind.
    view = Utils.findRequiredView(source, R.id.language_settings, "method 'onClick'");
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_attachment, "method 'onClick'");
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "method 'onClick'");
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The fields are cleared before the listeners. Afterwards the activity holds no view
    // references and the views hold no listeners that reach the activity. A second call finds
    // target null and throws instead of clearing twice.
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_icon = null;
    target.line_pay_material = null;
    target.line_new_hand = null;
    target.line_call_me = null;
    target.line_user_agreement = null;
    target.line_privacy_clause = null;
    target.tv_name = null;
    target.tv_emali = null;

    // Removing the listener releases the anonymous listener's reference to target.
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f0901aa.setOnClickListener(null);
    view7f0901aa = null;
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f0901b0.setOnClickListener(null);
    view7f0901b0 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
