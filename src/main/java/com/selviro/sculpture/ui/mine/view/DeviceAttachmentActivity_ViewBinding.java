/*
 * Connects DeviceAttachmentActivity's annotated fields to views in its layout and routes clicks on
 * the upgrade, power and precision rows to its onClick. The one-argument constructor uses the
 * window's decor view as the root, so it needs the content view to be set first. Each lookup
 * throws with the field name when the id is absent or the view has a different type. unbind
 * reverses all of this and may run only once.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.MinelineView;
import com.selviro.sculpture.view.TitleBar;

public class DeviceAttachmentActivity_ViewBinding implements Unbinder {
  private DeviceAttachmentActivity target;

  /**
   * References to the clickable views are kept so that unbind can remove their listeners.
   */
  private View oatUpgradeClickView;

  private View djglClickView;

  private View jdClickView;

  @UiThread
  public DeviceAttachmentActivity_ViewBinding(DeviceAttachmentActivity target) {
    // Uses the decor view as the search root, so every id must be present in the already inflated
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAttachmentActivity_ViewBinding(final DeviceAttachmentActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click listener; its description names both so
    // that a failure message points to either use.
    view = Utils.findRequiredView(source, R.id.line_oat_upgrade, "field 'line_oat_upgrade' and method 'onClick'");
    target.line_oat_upgrade = Utils.castView(view, R.id.line_oat_upgrade, "field 'line_oat_upgrade'", MinelineView.class);
    oatUpgradeClickView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap opens a dialog or screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line_unit_type = Utils.findRequiredViewAsType(source, R.id.line_unit_type, "field 'line_unit_type'", MinelineView.class);
    target.line_hardware_version = Utils.findRequiredViewAsType(source, R.id.line_hardware_version, "field 'line_hardware_version'", MinelineView.class);
    target.line_firmware_version = Utils.findRequiredViewAsType(source, R.id.line_firmware_version, "field 'line_firmware_version'", MinelineView.class);
    view = Utils.findRequiredView(source, R.id.line_djgl, "field 'line_djgl' and method 'onClick'");
    target.line_djgl = Utils.castView(view, R.id.line_djgl, "field 'line_djgl'", MinelineView.class);
    djglClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_jd, "field 'line_jd' and method 'onClick'");
    target.line_jd = Utils.castView(view, R.id.line_jd, "field 'line_jd'", MinelineView.class);
    jdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line_roller = Utils.findRequiredViewAsType(source, R.id.line_roller, "field 'line_roller'", MinelineView.class);
    target.bar_scene = Utils.findRequiredViewAsType(source, R.id.bar_scene, "field 'bar_scene'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAttachmentActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_oat_upgrade = null;
    target.line_unit_type = null;
    target.line_hardware_version = null;
    target.line_firmware_version = null;
    target.line_djgl = null;
    target.line_jd = null;
    target.line_roller = null;
    target.bar_scene = null;

    // Listeners are removed so the views can no longer call back into the activity after
    // unbinding.
    oatUpgradeClickView.setOnClickListener(null);
    oatUpgradeClickView = null;
    djglClickView.setOnClickListener(null);
    djglClickView = null;
    jdClickView.setOnClickListener(null);
    jdClickView = null;
  }
}
