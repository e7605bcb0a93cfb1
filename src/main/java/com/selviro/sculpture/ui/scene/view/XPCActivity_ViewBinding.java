/*
 * Connects the eraser screen's layout to XPCActivity: it binds the Eraser view to the activity's
 * field and routes the close and commit buttons to onClick, and unbind undoes both.
 */
package com.selviro.sculpture.ui.scene.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;

/**
 * ButterKnife binding for XPCActivity, written by hand as no annotation processor runs.
 */
public class XPCActivity_ViewBinding implements Unbinder {
  private XPCActivity target;

  /**
   * Close and commit are kept only so that unbind can detach their listeners, because the activity
   * holds no field for them.
   */
  private View viewClose;

  private View viewCommit;

  public XPCActivity_ViewBinding(XPCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XPCActivity_ViewBinding(final XPCActivity target, View source) {
    this.target = target;

    // Eraser needs no import because it lives in this package; the lookup throws if the view is
    // missing or of another class.
    target.eraser = Utils.findRequiredViewAsType(source, R.id.eraser, "field 'eraser'", Eraser.class);
    viewClose = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewCommit = Utils.findRequiredView(source, R.id.commit, "method 'onClick'");
    // The commit button is debounced too, so a quick double tap runs onClick once rather than
    // saving the picture twice.
    viewCommit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XPCActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eraser = null;

    // Clearing the listeners removes the path from the buttons back to the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
