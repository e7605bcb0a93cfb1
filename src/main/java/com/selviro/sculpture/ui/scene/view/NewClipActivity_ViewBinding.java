/*
 * Connects NewClipActivity to its layout. The two-argument constructor looks up four views into
 * the activity's fields and attaches a click listener to each of fourteen buttons, and every
 * listener forwards to the activity's onClick. Each button view is also kept in its own field, so
 * unbind can later remove that listener and drop the reference. unbind also clears the activity's
 * fields and may run only once; a second call throws.
 */
package com.selviro.sculpture.ui.scene.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.selviro.sculpture.R;

public class NewClipActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null here marks bindings that are already
   * cleared.
   */
  private NewClipActivity target;

  /**
   * These fields hold the buttons found in the constructor: view7f0900ba is close, view7f0900bc
   * commit, view7f0900b3 clip_circle, view7f0900b7 clip_square and view7f0900b6 clip_scene.
   * view7f0902ac through view7f0902b2 are square1 through square7, view7f090336 is tv_original and
   * view7f090327 is tv_freedom.
   */
  private View view7f0900ba;

  private View view7f0900bc;

  private View view7f0900b3;

  private View view7f0900b7;

  private View view7f0900b6;

  private View view7f0902ac;

  private View view7f0902ad;

  private View view7f0902ae;

  private View view7f0902af;

  private View view7f0902b0;

  private View view7f0902b1;

  private View view7f0902b2;

  private View view7f090336;

  private View view7f090327;

  /**
   * Binds against the window's decor view, so every lookup searches the whole activity content.
   * The layout must already be set, or the required lookups throw.
   */
  public NewClipActivity_ViewBinding(NewClipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if its id is missing from source, and the quoted text names the
   * field or method in the message. findRequiredViewAsType also fails if the view is not of the
   * given class.
   */
  public NewClipActivity_ViewBinding(final NewClipActivity target, View source) {
    this.target = target;

    // This local is reused for each button. Every lookup is stored in its own field before the
    // next lookup overwrites it.
    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.custom_view = Utils.findRequiredView(source, R.id.custom_view, "field 'custom_view'");
    target.circle_view = Utils.findRequiredView(source, R.id.circle_view, "field 'circle_view'");
    target.square_view = Utils.findRequiredView(source, R.id.square_view, "field 'square_view'");
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    view7f0900ba = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after a
    // handled one, so a quick double tap on close or commit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. onClick switches on its id, which lets all fourteen listeners
        // share one target method.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onClick'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clip_circle, "method 'onClick'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clip_square, "method 'onClick'");
    view7f0900b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clip_scene, "method 'onClick'");
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // square1 to square7 take the same path; only the id and the field that keeps the view differ.
    view = Utils.findRequiredView(source, R.id.square1, "method 'onClick'");
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.square2, "method 'onClick'");
    view7f0902ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.square3, "method 'onClick'");
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.square4, "method 'onClick'");
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.square5, "method 'onClick'");
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.square6, "method 'onClick'");
    view7f0902b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.square7, "method 'onClick'");
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_original and tv_freedom also forward to onClick, which changes the crop result size
    // bounds for them instead of the shape.
    view = Utils.findRequiredView(source, R.id.tv_original, "method 'onClick'");
    view7f090336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_freedom, "method 'onClick'");
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewClipActivity target = this.target;
    // target is nulled just below, so any second call to unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from reaching views after unbinding.
    target.cropImageView = null;
    target.custom_view = null;
    target.circle_view = null;
    target.square_view = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so this leaves no view holding a path back to the activity.
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f0902b1.setOnClickListener(null);
    view7f0902b1 = null;
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
    view7f090336.setOnClickListener(null);
    view7f090336 = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
  }
}
