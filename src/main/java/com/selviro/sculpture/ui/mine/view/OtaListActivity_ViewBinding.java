/*
 * Assigns OtaListActivity's title bar and recycler view from the source view and clears both in
 * unbind. It sets no listeners.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class OtaListActivity_ViewBinding implements Unbinder {
  private OtaListActivity target;

  public OtaListActivity_ViewBinding(OtaListActivity target) {
    // Uses the activity's window decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public OtaListActivity_ViewBinding(OtaListActivity target, View source) {
    this.target = target;

    // Both ids are required, so a missing view or a view of the wrong type throws during binding.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OtaListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycler_view = null;
  }
}
