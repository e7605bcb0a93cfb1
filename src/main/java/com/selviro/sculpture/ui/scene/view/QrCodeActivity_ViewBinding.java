/*
 * Looks up the views of QrCodeActivity's layout, stores them in that activity's fields and sends
 * their clicks to its single onClick method, following ButterKnife's Unbinder contract. The
 * constructor resolves each id under the source view in order and assigns the typed view to the
 * target. For the nine clickable ids it also keeps the raw view in a private field and attaches a
 * debouncing listener that forwards to target.onClick(v). unbind() reverses both steps: it nulls
 * every target field, then uses the private fields to detach the nine listeners. It may run only
 * once.
 */
package com.selviro.sculpture.ui.scene.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.view.TitleBarScene;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;

public class QrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the sign that the bindings
   * were already cleared.
   */
  private QrCodeActivity target;

  /**
   * Clickable views are held separately from the target's fields so unbind can detach their
   * listeners, including for ids such as bar_code that have no field on the activity.
   */
  private View view859;

  private View view2237;

  private View view422;

  private View view609;

  private View view608;

  private View view914;

  private View view2854;

  private View view414;

  private View view441;

  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    // The window's decor view becomes the search root, so ids are found anywhere in the activity
    // window; the content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing under source, and the typed variant also throws on a class mismatch; a failure
    // leaves the fields bound above set and the later ones null.
    target.bar_scene = Utils.findRequiredViewAsType(source, R.id.bar_scene, "field 'bar_scene'", TitleBarScene.class);
    target.img_view = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'img_view'", GraffitiView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // A clickable field's view is found once, then cast for the field while the uncast reference
    // is kept for the listener; the quoted text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.intelligent_positioning, "field 'intelligent_positioning' and method 'onClick'");
    target.intelligent_positioning = Utils.castView(view, R.id.intelligent_positioning, "field 'intelligent_positioning'", CheckBox.class);
    view859 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending in the same frame, so a double tap reaches onClick once; every clickable view shares
    // that one onClick, which must branch on the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sp_exceptionTexture = Utils.findRequiredViewAsType(source, R.id.sp_exception_texture, "field 'sp_exceptionTexture'", Spinner.class);
    // The include ids are bound as plain View with no cast, so any view class in the layout is
    // accepted.
    target.include = Utils.findRequiredView(source, R.id.include, "field 'include'");
    target.include2 = Utils.findRequiredView(source, R.id.include2, "field 'include2'");
    target.include3 = Utils.findRequiredView(source, R.id.include3, "field 'include3'");
    target.include4 = Utils.findRequiredView(source, R.id.include4, "field 'include4'");
    target.include5 = Utils.findRequiredView(source, R.id.include5, "field 'include5'");
    target.seekSchedule = Utils.findRequiredViewAsType(source, R.id.seek_schedule, "field 'seekSchedule'", ColorSeekBar.class);
    target.et_width = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'et_width'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    // cb_power, cb_depth and cb_repetition are bound as ColorSeekBar despite the prefix, so the
    // layout must declare them with that class.
    target.cb_power = Utils.findRequiredViewAsType(source, R.id.cb_power, "field 'cb_power'", ColorSeekBar.class);
    target.tv_power = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tv_power'", TextView.class);
    target.cb_depth = Utils.findRequiredViewAsType(source, R.id.cb_depth, "field 'cb_depth'", ColorSeekBar.class);
    target.tv_depth = Utils.findRequiredViewAsType(source, R.id.tv_depth, "field 'tv_depth'", TextView.class);
    target.cb_repetition = Utils.findRequiredViewAsType(source, R.id.cb_repetition, "field 'cb_repetition'", ColorSeekBar.class);
    target.tv_repetition = Utils.findRequiredViewAsType(source, R.id.tv_repetition, "field 'tv_repetition'", TextView.class);
    target.sculptrue_power = Utils.findRequiredViewAsType(source, R.id.sculptrue_power, "field 'sculptrue_power'", ColorSeekBar.class);
    target.textSculptruePower = Utils.findRequiredViewAsType(source, R.id.text_sculptrue_power, "field 'textSculptruePower'", TextView.class);
    target.sculptrueDepth = Utils.findRequiredViewAsType(source, R.id.sculptrue_depth, "field 'sculptrueDepth'", ColorSeekBar.class);
    target.textSculptrueDepth = Utils.findRequiredViewAsType(source, R.id.text_sculptrue_depth, "field 'textSculptrueDepth'", TextView.class);
    target.set_ictx = Utils.findRequiredViewAsType(source, R.id.set_ictx, "field 'set_ictx'", ImageView.class);
    target.tv_progess = Utils.findRequiredViewAsType(source, R.id.tv_progess, "field 'tv_progess'", TextView.class);
    target.tv_paun = Utils.findRequiredViewAsType(source, R.id.tv_paun, "field 'tv_paun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zone_location, "field 'zone_location' and method 'onClick'");
    target.zone_location = Utils.castView(view, R.id.zone_location, "field 'zone_location'", CheckBox.class);
    view2237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view1064 = Utils.findRequiredViewAsType(source, R.id.view1064, "field 'view1064'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_tab, "field 'cb_tab' and method 'onClick'");
    target.cb_tab = Utils.castView(view, R.id.cb_tab, "field 'cb_tab'", CheckBox.class);
    view422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_proportion, "field 'lock_proportion' and method 'onClick'");
    target.lock_proportion = Utils.castView(view, R.id.lock_proportion, "field 'lock_proportion'", CheckBox.class);
    view609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bar_code, qr_code, pa_un, stop and add_material only get a click listener; the activity has
    // no field for them, so the private fields are their only references here.
    view = Utils.findRequiredView(source, R.id.bar_code, "method 'onClick'");
    view608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code, "method 'onClick'");
    view914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pa_un, "method 'onClick'");
    view2854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop, "method 'onClick'");
    view414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_material, "method 'onClick'");
    view441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // A second call throws because target is nulled on the next line, so the fields of an activity
    // that is no longer bound are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping views alive after unbind; activity code
    // that reads them afterwards sees null.
    target.bar_scene = null;
    target.img_view = null;
    target.et_code = null;
    target.intelligent_positioning = null;
    target.sp_exceptionTexture = null;
    target.include = null;
    target.include2 = null;
    target.include3 = null;
    target.include4 = null;
    target.include5 = null;
    target.seekSchedule = null;
    target.et_width = null;
    target.et_height = null;
    target.cb_power = null;
    target.tv_power = null;
    target.cb_depth = null;
    target.tv_depth = null;
    target.cb_repetition = null;
    target.tv_repetition = null;
    target.sculptrue_power = null;
    target.textSculptruePower = null;
    target.sculptrueDepth = null;
    target.textSculptrueDepth = null;
    target.set_ictx = null;
    target.tv_progess = null;
    target.tv_paun = null;
    target.zone_location = null;
    target.view1064 = null;
    target.cb_tab = null;
    target.lock_proportion = null;

    // Each anonymous listener holds the activity, so a view that outlives unbind would otherwise
    // still call onClick on it.
    view859.setOnClickListener(null);
    view859 = null;
    view2237.setOnClickListener(null);
    view2237 = null;
    view422.setOnClickListener(null);
    view422 = null;
    view609.setOnClickListener(null);
    view609 = null;
    view608.setOnClickListener(null);
    view608 = null;
    view914.setOnClickListener(null);
    view914 = null;
    view2854.setOnClickListener(null);
    view2854 = null;
    view414.setOnClickListener(null);
    view414 = null;
    view441.setOnClickListener(null);
    view441 = null;
  }
}
