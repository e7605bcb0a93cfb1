/*
 * Looks up the views of SceneImgActivity's layout, stores them in that activity's fields and sends
 * the clicks of eleven of them to its single onClick method, following ButterKnife's Unbinder
 * contract. The constructor resolves each id under the source view in order and assigns the typed
 * view to the target. For the clickable ids it also keeps the raw view in a private field and
 * attaches a debouncing listener. unbind() reverses both steps: it nulls every target field, then
 * uses the private fields to detach the eleven listeners. It may run only once.
 */
package com.selviro.sculpture.ui.scene.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.view.TitleBarScene;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;

public class SceneImgActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the sign that the bindings
   * were already cleared.
   */
  private SceneImgActivity target;

  /**
   * Clickable views are held here so unbind can detach their listeners, including for
   * clip_img_text, pa_un and stop, which have no field on the activity.
   */
  private View view422;

  private View view1482;

  private View view859;

  private View view441;

  private View view439;

  private View view2238;

  private View view609;

  private View view2854;

  private View view2374;

  private View view2855;

  private View view414;

  public SceneImgActivity_ViewBinding(SceneImgActivity target) {
    // The window's decor view becomes the search root, so the activity's content view must already
    // be set, or every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  public SceneImgActivity_ViewBinding(final SceneImgActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view whose class differs from the one given, throws IllegalStateException
    // naming the quoted field; fields bound before the failure stay set and later ones stay null.
    target.bar_scene = Utils.findRequiredViewAsType(source, R.id.bar_scene, "field 'bar_scene'", TitleBarScene.class);
    target.img_view = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'img_view'", GraffitiView.class);
    // clip_scene and clip_xpc are bound as RadioButton and get no click listener from this
    // binding.
    target.clip_scene = Utils.findRequiredViewAsType(source, R.id.clip_scene, "field 'clip_scene'", RadioButton.class);
    target.clip_xpc = Utils.findRequiredViewAsType(source, R.id.clip_xpc, "field 'clip_xpc'", RadioButton.class);
    // popview and the include ids are bound as plain View with no cast, so any view class in the
    // layout is accepted.
    target.popview = Utils.findRequiredView(source, R.id.popview, "field 'popview'");
    target.sp_exceptionTexture = Utils.findRequiredViewAsType(source, R.id.sp_exception_texture, "field 'sp_exceptionTexture'", Spinner.class);
    target.include = Utils.findRequiredView(source, R.id.include, "field 'include'");
    target.include1 = Utils.findRequiredView(source, R.id.include1, "field 'include1'");
    target.include2 = Utils.findRequiredView(source, R.id.include2, "field 'include2'");
    target.include3 = Utils.findRequiredView(source, R.id.include3, "field 'include3'");
    target.include4 = Utils.findRequiredView(source, R.id.include4, "field 'include4'");
    target.include5 = Utils.findRequiredView(source, R.id.include5, "field 'include5'");
    target.seekSchedule = Utils.findRequiredViewAsType(source, R.id.seek_schedule, "field 'seekSchedule'", ColorSeekBar.class);
    target.contrast_seekbar = Utils.findRequiredViewAsType(source, R.id.contrast_seekbar, "field 'contrast_seekbar'", ColorSeekBar.class);
    target.view1064 = Utils.findRequiredViewAsType(source, R.id.view1064, "field 'view1064'", LinearLayout.class);
    // A clickable field's view is found once, then cast for the field while the uncast reference
    // is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.cb_tab, "field 'cb_tab' and method 'onClick'");
    target.cb_tab = Utils.castView(view, R.id.cb_tab, "field 'cb_tab'", CheckBox.class);
    view422 = view;
    // ButterKnife's debouncing listener drops a click arriving while an earlier one is still
    // pending in the same frame; all eleven listeners call the same onClick, which must branch on
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_power = Utils.findRequiredViewAsType(source, R.id.cb_power, "field 'cb_power'", ColorSeekBar.class);
    target.tv_power = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tv_power'", TextView.class);
    target.cb_depth = Utils.findRequiredViewAsType(source, R.id.cb_depth, "field 'cb_depth'", ColorSeekBar.class);
    target.tv_depth = Utils.findRequiredViewAsType(source, R.id.tv_depth, "field 'tv_depth'", TextView.class);
    target.cb_repetition = Utils.findRequiredViewAsType(source, R.id.cb_repetition, "field 'cb_repetition'", ColorSeekBar.class);
    target.tv_repetition = Utils.findRequiredViewAsType(source, R.id.tv_repetition, "field 'tv_repetition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.simulated_engraving, "field 'simulated_engraving' and method 'onClick'");
    target.simulated_engraving = Utils.castView(view, R.id.simulated_engraving, "field 'simulated_engraving'", CheckBox.class);
    view1482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // contrast1 through contrast7 get no listeners here; contrast5 is cast to Button while the
    // other six are cast to CheckBox, so the lookup throws if the layout's classes differ.
    target.contrast1 = Utils.findRequiredViewAsType(source, R.id.contrast1, "field 'contrast1'", CheckBox.class);
    target.contrast2 = Utils.findRequiredViewAsType(source, R.id.contrast2, "field 'contrast2'", CheckBox.class);
    target.contrast3 = Utils.findRequiredViewAsType(source, R.id.contrast3, "field 'contrast3'", CheckBox.class);
    target.contrast4 = Utils.findRequiredViewAsType(source, R.id.contrast4, "field 'contrast4'", CheckBox.class);
    target.contrast5 = Utils.findRequiredViewAsType(source, R.id.contrast5, "field 'contrast5'", Button.class);
    target.contrast6 = Utils.findRequiredViewAsType(source, R.id.contrast6, "field 'contrast6'", CheckBox.class);
    target.contrast7 = Utils.findRequiredViewAsType(source, R.id.contrast7, "field 'contrast7'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.intelligent_positioning, "field 'intelligent_positioning' and method 'onClick'");
    target.intelligent_positioning = Utils.castView(view, R.id.intelligent_positioning, "field 'intelligent_positioning'", CheckBox.class);
    view859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sculptrue_power = Utils.findRequiredViewAsType(source, R.id.sculptrue_power, "field 'sculptrue_power'", ColorSeekBar.class);
    target.textSculptruePower = Utils.findRequiredViewAsType(source, R.id.text_sculptrue_power, "field 'textSculptruePower'", TextView.class);
    target.sculptrueDepth = Utils.findRequiredViewAsType(source, R.id.sculptrue_depth, "field 'sculptrueDepth'", ColorSeekBar.class);
    target.textSculptrueDepth = Utils.findRequiredViewAsType(source, R.id.text_sculptrue_depth, "field 'textSculptrueDepth'", TextView.class);
    target.tv_progess = Utils.findRequiredViewAsType(source, R.id.tv_progess, "field 'tv_progess'", TextView.class);
    target.tv_paun = Utils.findRequiredViewAsType(source, R.id.tv_paun, "field 'tv_paun'", TextView.class);
    // add_material is both a Button field and a click source here, whereas QrCodeActivity's
    // binding only listens to it.
    view = Utils.findRequiredView(source, R.id.add_material, "field 'add_material' and method 'onClick'");
    target.add_material = Utils.castView(view, R.id.add_material, "field 'add_material'", Button.class);
    view441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The width and height EditTexts also get a click listener, so taps on these input fields
    // reach onClick; QrCodeActivity's binding keeps them as plain fields.
    view = Utils.findRequiredView(source, R.id.et_width, "field 'et_width' and method 'onClick'");
    target.et_width = Utils.castView(view, R.id.et_width, "field 'et_width'", EditText.class);
    view439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_height, "field 'et_height' and method 'onClick'");
    target.et_height = Utils.castView(view, R.id.et_height, "field 'et_height'", EditText.class);
    view2238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.set_ictx = Utils.findRequiredViewAsType(source, R.id.set_ictx, "field 'set_ictx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zone_location, "field 'zone_location' and method 'onClick'");
    target.zone_location = Utils.castView(view, R.id.zone_location, "field 'zone_location'", CheckBox.class);
    // The private field names do not match across binding classes: view609 holds zone_location
    // here but lock_proportion in QrCodeActivity's binding, so check the assignment before editing
    // unbind.
    view609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_proportion, "field 'lock_proportion' and method 'onClick'");
    target.lock_proportion = Utils.castView(view, R.id.lock_proportion, "field 'lock_proportion'", CheckBox.class);
    view2854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // clip_img_text, pa_un and stop only get a click listener and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.clip_img_text, "method 'onClick'");
    view2374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pa_un, "method 'onClick'");
    view2855 = view;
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
  }

  @Override
  public void unbind() {
    SceneImgActivity target = this.target;
    // A second call throws because target is nulled on the next line, so the fields of an activity
    // that is no longer bound are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping views alive after unbind; activity code
    // that reads them afterwards sees null.
    target.bar_scene = null;
    target.img_view = null;
    target.clip_scene = null;
    target.clip_xpc = null;
    target.popview = null;
    target.sp_exceptionTexture = null;
    target.include = null;
    target.include1 = null;
    target.include2 = null;
    target.include3 = null;
    target.include4 = null;
    target.include5 = null;
    target.seekSchedule = null;
    target.contrast_seekbar = null;
    target.view1064 = null;
    target.cb_tab = null;
    target.cb_power = null;
    target.tv_power = null;
    target.cb_depth = null;
    target.tv_depth = null;
    target.cb_repetition = null;
    target.tv_repetition = null;
    target.simulated_engraving = null;
    target.contrast1 = null;
    target.contrast2 = null;
    target.contrast3 = null;
    target.contrast4 = null;
    target.contrast5 = null;
    target.contrast6 = null;
    target.contrast7 = null;
    target.intelligent_positioning = null;
    target.sculptrue_power = null;
    target.textSculptruePower = null;
    target.sculptrueDepth = null;
    target.textSculptrueDepth = null;
    target.tv_progess = null;
    target.tv_paun = null;
    target.add_material = null;
    target.et_width = null;
    target.et_height = null;
    target.set_ictx = null;
    target.zone_location = null;
    target.lock_proportion = null;

    // Each anonymous listener holds the activity, so a view that outlives unbind would otherwise
    // still call onClick on it; all eleven private fields are detached and then nulled.
    view422.setOnClickListener(null);
    view422 = null;
    view1482.setOnClickListener(null);
    view1482 = null;
    view859.setOnClickListener(null);
    view859 = null;
    view441.setOnClickListener(null);
    view441 = null;
    view439.setOnClickListener(null);
    view439 = null;
    view2238.setOnClickListener(null);
    view2238 = null;
    view609.setOnClickListener(null);
    view609 = null;
    view2854.setOnClickListener(null);
    view2854 = null;
    view2374.setOnClickListener(null);
    view2374 = null;
    view2855.setOnClickListener(null);
    view2855 = null;
    view414.setOnClickListener(null);
    view414 = null;
  }
}
