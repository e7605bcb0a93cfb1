/*
 * Binds ConnectActivity's title bar and router row. Clicks on the router row and on connect_rd
 * both go to the activity's single onClick, which tells them apart by id. Both clickable views are
 * kept in fields so unbind can detach their listeners after the activity's fields are cleared.
 */
package com.selviro.sculpture.ui.main.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.MinelineView;
import com.selviro.sculpture.view.TitleBarScene;

public class ConnectActivity_ViewBinding implements Unbinder {
  private ConnectActivity target;

  private View view7f0800d2;

  private View view7f0800d1;

  @UiThread
  public ConnectActivity_ViewBinding(ConnectActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectActivity_ViewBinding(final ConnectActivity target, View source) {
    this.target = target;

    View view;
    target.bar_scene = Utils.findRequiredViewAsType(source, R.id.bar_scene, "field 'bar_scene'", TitleBarScene.class);
    view = Utils.findRequiredView(source, R.id.connect_router, "field 'connect_router' and method 'onClick'");
    target.connect_router = Utils.castView(view, R.id.connect_router, "field 'connect_router'", MinelineView.class);
    view7f0800d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // connect_rd has a click method but no field on the activity, so it is looked up for its
    // listener and is never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.connect_rd, "method 'onClick'");
    view7f0800d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectActivity target = this.target;
    // Nulling the target before the fields are cleared makes any repeat call fail at the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_scene = null;
    target.connect_router = null;

    view7f0800d2.setOnClickListener(null);
    view7f0800d2 = null;
    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
  }
}
