/*
 * Connects AddTextIMGActivity to its layout: it finds the required GraffitiView and six buttons
 * under a root view, and sends every button click through a debouncing listener to the activity's
 * onClick. unbind() clears the field and listeners, and calling it twice throws.
 */
package com.selviro.sculpture.ui.scene.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.GraffitiView;

/**
 * Binds img_view and routes clicks from the six buttons to AddTextIMGActivity.onClick. The views
 * are kept so unbind() can detach them later.
 */
public class AddTextIMGActivity_ViewBinding implements Unbinder {
  private AddTextIMGActivity target;

  private View view1195;

  private View view1198;

  private View view1133;

  private View view1092;

  private View view1130;

  private View view1091;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this runs.
   */
  public AddTextIMGActivity_ViewBinding(AddTextIMGActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTextIMGActivity_ViewBinding(final AddTextIMGActivity target, View source) {
    this.target = target;

    View view;
    target.img_view = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'img_view'", GraffitiView.class);
    // Each button is stored only in a private field here. The activity has no field for these
    // buttons and can see them only through the clicked View.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view1195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
    view1198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_xc, "method 'onClick'");
    view1133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_text, "method 'onClick'");
    view1092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_xj, "method 'onClick'");
    view1130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_sc, "method 'onClick'");
    view1091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind() throws instead of detaching listeners
    // again.
    AddTextIMGActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_view = null;

    // Listeners are detached so the buttons no longer hold references to the activity.
    view1195.setOnClickListener(null);
    view1195 = null;
    view1198.setOnClickListener(null);
    view1198 = null;
    view1133.setOnClickListener(null);
    view1133 = null;
    view1092.setOnClickListener(null);
    view1092 = null;
    view1130.setOnClickListener(null);
    view1130 = null;
    view1091.setOnClickListener(null);
    view1091 = null;
  }
}
