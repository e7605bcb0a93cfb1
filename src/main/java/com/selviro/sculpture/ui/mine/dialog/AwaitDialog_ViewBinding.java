/*
 * Binds AwaitDialog's seek bar, label and confirm button from a root view, which is the dialog
 * window's decor view by default. Each lookup is required and type-checked, so a missing or
 * mistyped id fails at bind time. unbind nulls the fields and may run only once.
 */
package com.selviro.sculpture.ui.mine.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;

public class AwaitDialog_ViewBinding implements Unbinder {
  private AwaitDialog target;

  @UiThread
  public AwaitDialog_ViewBinding(AwaitDialog target) {
    // Searches the whole window, so the dialog's layout must already be installed there or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwaitDialog_ViewBinding(AwaitDialog target, View source) {
    this.target = target;

    target.await_power = Utils.findRequiredViewAsType(source, R.id.await_power, "field 'await_power'", ColorSeekBar.class);
    target.tv_await = Utils.findRequiredViewAsType(source, R.id.tv_await, "field 'tv_await'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwaitDialog target = this.target;
    // The target is cleared on the first call, which makes any later unbind throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.await_power = null;
    target.tv_await = null;
    target.confirm = null;
  }
}
