/*
 * Binds the fields of AddTextActivity to views found by id under a root view, and sends clicks on
 * 17 controls to the activity's single onClick(View). All lookups run at once in the constructor.
 * If a required id is missing or a view has the wrong class, construction fails, and the
 * description string tells which field or method was being bound. The binding keeps the target and
 * each clickable view. Its unbind() later clears every bound field and detaches every listener,
 * and it may be called only once per instance.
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

/**
 * One instance serves one activity. It is live from construction until unbind(), and after that it
 * can't be reused.
 */
public class AddTextActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind(). Null means the bindings are already
   * cleared, and unbind() uses this to reject a second call.
   */
  private AddTextActivity target;

  /**
   * The viewNNNN fields keep each view that got a click listener, so unbind() can detach it. Some
   * of them, such as the shixin and loukong views, have no field on the activity and are reachable
   * only here.
   */
  private View view1064;

  private View view1065;

  private View view1196;

  private View view1206;

  private View view1200;

  private View view1213;

  private View view1214;

  private View view1209;

  private View view1208;

  private View view1181;

  private View view1179;

  private View view1180;

  private View view1067;

  private View view1068;

  private View view1061;

  private View view1083;

  private View view1080;

  /**
   * Uses the window's decor view as the lookup root. The activity's content view must already be
   * set, or the required lookups fail.
   */
  public AddTextActivity_ViewBinding(AddTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because every anonymous click listener below captures it and
   * calls target.onClick.
   */
  public AddTextActivity_ViewBinding(final AddTextActivity target, View source) {
    this.target = target;

    // This one temporary is reused for each clickable view: the view is looked up, optionally cast
    // into an activity field, stored in a viewNNNN field and given a listener.
    View view;
    target.bar_scene = Utils.findRequiredViewAsType(source, R.id.bar_scene, "field 'bar_scene'", TitleBarScene.class);
    target.img_view = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'img_view'", GraffitiView.class);
    target.img_view2 = Utils.findRequiredViewAsType(source, R.id.img_view2, "field 'img_view2'", GraffitiView.class);
    target.sp_exception = Utils.findRequiredViewAsType(source, R.id.sp_exception, "field 'sp_exception'", Spinner.class);
    target.sp_exceptionTexture = Utils.findRequiredViewAsType(source, R.id.sp_exception_texture, "field 'sp_exceptionTexture'", Spinner.class);
    // The include views are bound as plain View with no class check, so any view type with these
    // ids is accepted.
    target.include = Utils.findRequiredView(source, R.id.include, "field 'include'");
    target.include2 = Utils.findRequiredView(source, R.id.include2, "field 'include2'");
    target.include3 = Utils.findRequiredView(source, R.id.include3, "field 'include3'");
    target.include4 = Utils.findRequiredView(source, R.id.include4, "field 'include4'");
    target.include5 = Utils.findRequiredView(source, R.id.include5, "field 'include5'");
    target.includecha = Utils.findRequiredView(source, R.id.includecha, "field 'includecha'");
    target.seekSchedule = Utils.findRequiredViewAsType(source, R.id.seek_schedule, "field 'seekSchedule'", ColorSeekBar.class);
    target.addTextSize = Utils.findRequiredViewAsType(source, R.id.add_text_size, "field 'addTextSize'", EditText.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'addText'", EditText.class);
    // target.view1064 is a LinearLayout found by R.id.view1064. It is not this binding's own
    // view1064 field, which holds the cb_tab checkbox set just below.
    target.view1064 = Utils.findRequiredViewAsType(source, R.id.view1064, "field 'view1064'", LinearLayout.class);
    // The description names both the field and the method, so a missing cb_tab is reported for
    // both uses. The castView call then checks that the same view is a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_tab, "field 'cb_tab' and method 'onClick'");
    target.cb_tab = Utils.castView(view, R.id.cb_tab, "field 'cb_tab'", CheckBox.class);
    view1064 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled. Rapid double taps on any of these controls then reach onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same activity method. The activity has to tell the
        // controls apart by the clicked view's id.
        target.onClick(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.simulated_engraving, "field 'simulated_engraving' and method 'onClick'");
    target.simulated_engraving = Utils.castView(view, R.id.simulated_engraving, "field 'simulated_engraving'", CheckBox.class);
    view1065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The progress and pause text views are only bound as fields and get no listener.
    target.tv_progess = Utils.findRequiredViewAsType(source, R.id.tv_progess, "field 'tv_progess'", TextView.class);
    target.tv_paun = Utils.findRequiredViewAsType(source, R.id.tv_paun, "field 'tv_paun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zone_location, "field 'zone_location' and method 'onClick'");
    target.zone_location = Utils.castView(view, R.id.zone_location, "field 'zone_location'", CheckBox.class);
    view1196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intelligent_positioning, "field 'intelligent_positioning' and method 'onClick'");
    target.intelligent_positioning = Utils.castView(view, R.id.intelligent_positioning, "field 'intelligent_positioning'", CheckBox.class);
    view1206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vertical, "field 'vertical' and method 'onClick'");
    target.vertical = Utils.castView(view, R.id.vertical, "field 'vertical'", CheckBox.class);
    view1200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The shixin_rb radio button is bound by field only. Clicks on the separate R.id.shixin view
    // are wired further down, through view1214.
    target.shixin_rb = Utils.findRequiredViewAsType(source, R.id.shixin_rb, "field 'shixin_rb'", RadioButton.class);
    target.et_width = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'et_width'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    target.set_ictx = Utils.findRequiredViewAsType(source, R.id.set_ictx, "field 'set_ictx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lock_proportion, "field 'lock_proportion' and method 'onClick'");
    target.lock_proportion = Utils.castView(view, R.id.lock_proportion, "field 'lock_proportion'", CheckBox.class);
    view1213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contrast controls are bound as fields without listeners. contrast5 must be a Button, and
    // contrast6 and contrast7 must be CheckBoxes.
    target.contrast5 = Utils.findRequiredViewAsType(source, R.id.contrast5, "field 'contrast5'", Button.class);
    target.contrast6 = Utils.findRequiredViewAsType(source, R.id.contrast6, "field 'contrast6'", CheckBox.class);
    target.contrast7 = Utils.findRequiredViewAsType(source, R.id.contrast7, "field 'contrast7'", CheckBox.class);
    // These views are needed only for their click handling. The description mentions just the
    // method, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.shixin, "method 'onClick'");
    view1214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loukong, "method 'onClick'");
    view1209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.italic_view, "method 'onClick'");
    view1208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pa_un, "method 'onClick'");
    view1181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop, "method 'onClick'");
    view1179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    view1180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_addtext, "method 'onClick'");
    view1067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_material, "method 'onClick'");
    view1068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hshixin, "method 'onClick'");
    view1061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hloukong, "method 'onClick'");
    view1083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last listener is the one for R.id.sdbl. After this line the activity has all its fields
    // set and all 17 click routes active.
    view = Utils.findRequiredView(source, R.id.sdbl, "method 'onClick'");
    view1080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The stored target is copied to a local and then cleared before any other work. A second call
   * therefore throws IllegalStateException instead of clearing the fields twice.
   */
  @Override
  public void unbind() {
    AddTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views from this
    // layout after unbinding.
    target.bar_scene = null;
    target.img_view = null;
    target.img_view2 = null;
    target.sp_exception = null;
    target.sp_exceptionTexture = null;
    target.include = null;
    target.include2 = null;
    target.include3 = null;
    target.include4 = null;
    target.include5 = null;
    target.includecha = null;
    target.seekSchedule = null;
    target.addTextSize = null;
    target.addText = null;
    target.view1064 = null;
    target.cb_tab = null;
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
    target.simulated_engraving = null;
    target.tv_progess = null;
    target.tv_paun = null;
    target.zone_location = null;
    target.intelligent_positioning = null;
    target.vertical = null;
    target.shixin_rb = null;
    target.et_width = null;
    target.et_height = null;
    target.set_ictx = null;
    target.lock_proportion = null;
    target.contrast5 = null;
    target.contrast6 = null;
    target.contrast7 = null;

    // Each listener is removed before its reference is dropped. Otherwise the views would keep
    // listeners that capture the activity and could still call onClick on it.
    view1064.setOnClickListener(null);
    view1064 = null;
    view1065.setOnClickListener(null);
    view1065 = null;
    view1196.setOnClickListener(null);
    view1196 = null;
    view1206.setOnClickListener(null);
    view1206 = null;
    view1200.setOnClickListener(null);
    view1200 = null;
    view1213.setOnClickListener(null);
    view1213 = null;
    view1214.setOnClickListener(null);
    view1214 = null;
    view1209.setOnClickListener(null);
    view1209 = null;
    view1208.setOnClickListener(null);
    view1208 = null;
    view1181.setOnClickListener(null);
    view1181 = null;
    view1179.setOnClickListener(null);
    view1179 = null;
    view1180.setOnClickListener(null);
    view1180 = null;
    view1067.setOnClickListener(null);
    view1067 = null;
    view1068.setOnClickListener(null);
    view1068 = null;
    view1061.setOnClickListener(null);
    view1061 = null;
    view1083.setOnClickListener(null);
    view1083 = null;
    view1080.setOnClickListener(null);
    view1080 = null;
  }
}
