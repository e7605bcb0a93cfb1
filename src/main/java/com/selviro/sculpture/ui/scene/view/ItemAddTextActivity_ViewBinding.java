/*
 * Connects ItemAddTextActivity to its layout by filling the activity's view fields and attaching
 * onClick to eight views. unbind undoes both. The one-argument constructor searches the window's
 * decor view. The two-argument constructor searches any given root. Each lookup is required and
 * throws with the quoted field or method name if the view is missing or has the wrong type. Every
 * listener is a DebouncingOnClickListener that filters rapid repeated clicks before forwarding to
 * target.onClick.
 */
package com.selviro.sculpture.ui.scene.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class ItemAddTextActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are gone.
   */
  private ItemAddTextActivity target;

  /**
   * The eight clickable views are kept so that unbind can detach their listeners. The three
   * zdq/jz/ydq companion views have no field on the activity, so these are their only references.
   */
  private View italicViewClick;

  private View italicRbClick;

  private View zdqRbClick;

  private View jzRbClick;

  private View ydqRbClick;

  private View zdqViewClick;

  private View jzViewClick;

  private View ydqViewClick;

  public ItemAddTextActivity_ViewBinding(ItemAddTextActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ItemAddTextActivity_ViewBinding(final ItemAddTextActivity target, View source) {
    this.target = target;

    View view;
    target.tbr = Utils.findRequiredViewAsType(source, R.id.tbr, "field 'tbr'", TitleBar.class);
    target.add_text = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'add_text'", EditText.class);
    target.vertical = Utils.findRequiredViewAsType(source, R.id.vertical, "field 'vertical'", CheckBox.class);
    // italic_view is declared as a plain View, so it needs no cast. The RadioButtons below go
    // through castView, which checks the type.
    view = Utils.findRequiredView(source, R.id.italic_view, "field 'italic_view' and method 'onClick'");
    target.italic_view = view;
    italicViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.italic_rb, "field 'italic_rb' and method 'onClick'");
    target.italic_rb = Utils.castView(view, R.id.italic_rb, "field 'italic_rb'", RadioButton.class);
    italicRbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zdq_rb, "field 'zdq_rb' and method 'onClick'");
    target.zdq_rb = Utils.castView(view, R.id.zdq_rb, "field 'zdq_rb'", RadioButton.class);
    zdqRbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jz_rb, "field 'jz_rb' and method 'onClick'");
    target.jz_rb = Utils.castView(view, R.id.jz_rb, "field 'jz_rb'", RadioButton.class);
    jzRbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ydq_rb, "field 'ydq_rb' and method 'onClick'");
    target.ydq_rb = Utils.castView(view, R.id.ydq_rb, "field 'ydq_rb'", RadioButton.class);
    ydqRbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sp_exception = Utils.findRequiredViewAsType(source, R.id.sp_exception, "field 'sp_exception'", Spinner.class);
    // Only a listener is attached here, since the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.zdq_view, "method 'onClick'");
    zdqViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jz_view, "method 'onClick'");
    jzViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ydq_view, "method 'onClick'");
    ydqViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is already null. Nulling the activity's fields and
   * removing the listeners stops the views from calling back into a finished activity.
   */
  @Override
  public void unbind() {
    ItemAddTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbr = null;
    target.add_text = null;
    target.vertical = null;
    target.italic_view = null;
    target.italic_rb = null;
    target.zdq_rb = null;
    target.jz_rb = null;
    target.ydq_rb = null;
    target.sp_exception = null;

    italicViewClick.setOnClickListener(null);
    italicViewClick = null;
    italicRbClick.setOnClickListener(null);
    italicRbClick = null;
    zdqRbClick.setOnClickListener(null);
    zdqRbClick = null;
    jzRbClick.setOnClickListener(null);
    jzRbClick = null;
    ydqRbClick.setOnClickListener(null);
    ydqRbClick = null;
    zdqViewClick.setOnClickListener(null);
    zdqViewClick = null;
    jzViewClick.setOnClickListener(null);
    jzViewClick = null;
    ydqViewClick.setOnClickListener(null);
    ydqViewClick = null;
  }
}
