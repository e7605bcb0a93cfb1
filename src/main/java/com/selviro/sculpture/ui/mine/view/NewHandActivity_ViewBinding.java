/*
 * Assigns NewHandActivity's recycler view and title bar from the source view and nulls them in
 * unbind. No click listeners are attached.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class NewHandActivity_ViewBinding implements Unbinder {
  private NewHandActivity target;

  public NewHandActivity_ViewBinding(NewHandActivity target) {
    // Uses the activity's window decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public NewHandActivity_ViewBinding(NewHandActivity target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a view of the wrong type throws here.
    target.recycler_hand = Utils.findRequiredViewAsType(source, R.id.recycler_hand, "field 'recycler_hand'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    NewHandActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_hand = null;
    target.title_bar = null;
  }
}
