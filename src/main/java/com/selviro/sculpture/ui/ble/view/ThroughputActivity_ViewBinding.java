/*
 * Connects ThroughputActivity's fields and click handler to its layout views, and undoes that in
 * unbind. The constructor looks up the two EditText fields and the four buttons by id, failing if
 * any is absent or of the wrong type. It gives each button a listener that passes the click to
 * target.onClick. The button views are kept in fields so unbind can remove their listeners.
 */
package com.selviro.sculpture.ui.ble.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;

public class ThroughputActivity_ViewBinding implements Unbinder {
  private ThroughputActivity target;

  private View view7f0902c6;

  private View view7f090373;

  private View view7f090374;

  private View view7f0902b8;

  public ThroughputActivity_ViewBinding(ThroughputActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public ThroughputActivity_ViewBinding(final ThroughputActivity target, View source) {
    this.target = target;

    View view;
    target.et_x = Utils.findRequiredViewAsType(source, R.id.et_x, "field 'et_x'", EditText.class);
    target.et_y = Utils.findRequiredViewAsType(source, R.id.et_y, "field 'et_y'", EditText.class);
    view = Utils.findRequiredView(source, R.id.szg, "method 'onClick'");
    view7f0902c6 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run once
    // more, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yidong, "method 'onClick'");
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuandian, "method 'onClick'");
    view7f090374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
    view7f0902b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ThroughputActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_x = null;
    target.et_y = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    view7f0902c6.setOnClickListener(null);
    view7f0902c6 = null;
    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
  }
}
