/*
 * Connects MainActivity's layout to the activity: it finds main_dish and routes taps on the device
 * and mine buttons to onClick, and unbind undoes all of it. Build it once per layout; unbind may
 * run only once.
 */
package com.selviro.sculpture.ui.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.MainDishView;

/**
 * ButterKnife binding for MainActivity, written by hand as no annotation processor runs.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The two buttons are held here only so that unbind can detach their listeners, because the
   * activity keeps no field for them.
   */
  private View viewMainDevice;

  private View viewMainMine;

  /**
   * Searches the window's decor view, so every id must be inside the activity's content.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.main_dish = Utils.findRequiredViewAsType(source, R.id.main_dish, "field 'main_dish'", MainDishView.class);
    viewMainDevice = Utils.findRequiredView(source, R.id.main_device, "method 'onClick'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one double tap opens only one screen.
    viewMainDevice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewMainMine = Utils.findRequiredView(source, R.id.main_mine, "method 'onClick'");
    viewMainMine.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_dish = null;

    // Detaching the listeners breaks the link from the views back to the activity through the
    // anonymous listener classes.
    viewMainDevice.setOnClickListener(null);
    viewMainDevice = null;
    viewMainMine.setOnClickListener(null);
    viewMainMine = null;
  }
}
