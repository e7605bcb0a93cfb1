package com.selviro.sculpture.ui.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.MainDishView;

/**
 * ButterKnife binding for MainActivity, written by hand as no annotation processor runs.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.main_dish = Utils.findRequiredViewAsType(source, R.id.main_dish, "field 'main_dish'", MainDishView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_dish = null;
  }
}
