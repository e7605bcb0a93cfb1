/*
 * Connects the scrawl screen's layout to ScrawlActivity. The constructor looks up each bound view
 * in the source tree and stores it in the matching activity field. Each clickable view gets a
 * debouncing listener that calls the activity's one onClick, which must tell the views apart by
 * their ids. The clickable views are also kept in this object's own fields because unbind needs
 * them to detach their listeners, and unbind then clears the activity's fields and marks the
 * binding as spent by dropping target.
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
import com.selviro.sculpture.view.TouchProgressView;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;

/**
 * Binds the views of ScrawlActivity's layout (activity_scrawl) to the activity's fields and routes
 * its eleven clickable views to its onClick, as ButterKnife's generated bindings do. Create it once
 * per inflated layout; unbind() may be called only once.
 */
public class ScrawlActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what makes a second unbind throw.
   */
  private ScrawlActivity target;
  /**
   * These eleven fields hold the clickable views only so their listeners can be cleared in unbind.
   * Four of them (pa_un, revocation, stop, add_material) exist only here and have no activity
   * field.
   */
  private View view_pa_un;
  private View view_cb_tab;
  private View view_revocation;
  private View view_stop;
  private View view_cb_bitmap;
  private View view_zone_location;
  private View view_add_material;
  private View view_vector;
  private View view_lock_proportion;
  private View view_intelligent_positioning;
  private View view_simulated_engraving;

  /**
   * Uses the window's decor view as the search root, so every id must lie within the activity's
   * content view.
   */
  public ScrawlActivity_ViewBinding(ScrawlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws
   * IllegalStateException naming the field.
   */
  public ScrawlActivity_ViewBinding(final ScrawlActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found once, cast for the activity field, stored
    // for unbind and given its listener, all before the next lookup overwrites it.
    View view;
    target.bar_scene = Utils.findRequiredViewAsType(source, R.id.bar_scene, "field 'bar_scene'", TitleBarScene.class);
    // The include views are bound as plain View, so only their presence is checked, not their
    // class.
    target.include2 = Utils.findRequiredView(source, R.id.include2, "field 'include2'");
    target.tv_depth = Utils.findRequiredViewAsType(source, R.id.tv_depth, "field 'tv_depth'", TextView.class);
    target.tv_repetition = Utils.findRequiredViewAsType(source, R.id.tv_repetition, "field 'tv_repetition'", TextView.class);
    target.tv_progess = Utils.findRequiredViewAsType(source, R.id.tv_progess, "field 'tv_progess'", TextView.class);
    // The description names both the field and the method, so a failed lookup points at both uses
    // of the id.
    view = Utils.findRequiredView(source, R.id.intelligent_positioning, "field 'intelligent_positioning' and method 'onClick'");
    // castView checks the class of the view that was already found instead of searching the tree
    // again.
    target.intelligent_positioning = Utils.castView(view, R.id.intelligent_positioning, "field 'intelligent_positioning'", CheckBox.class);
    view_intelligent_positioning = view;
    // Every listener forwards to the same target.onClick, so the activity must work out which of
    // the eleven views was tapped from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.include3 = Utils.findRequiredView(source, R.id.include3, "field 'include3'");
    target.textSculptruePower = Utils.findRequiredViewAsType(source, R.id.text_sculptrue_power, "field 'textSculptruePower'", TextView.class);
    target.textSculptrueDepth = Utils.findRequiredViewAsType(source, R.id.text_sculptrue_depth, "field 'textSculptrueDepth'", TextView.class);
    // These two bars, and cb_power, cb_depth, cb_repetition and seekSchedule further down, must
    // each be a ColorSeekBar or a subclass of it.
    target.sculptrue_power = Utils.findRequiredViewAsType(source, R.id.sculptrue_power, "field 'sculptrue_power'", ColorSeekBar.class);
    target.sculptrueDepth = Utils.findRequiredViewAsType(source, R.id.sculptrue_depth, "field 'sculptrueDepth'", ColorSeekBar.class);
    target.include = Utils.findRequiredView(source, R.id.include, "field 'include'");
    target.tv_power = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tv_power'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_tab, "field 'cb_tab' and method 'onClick'");
    target.cb_tab = Utils.castView(view, R.id.cb_tab, "field 'cb_tab'", CheckBox.class);
    view_cb_tab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_paun = Utils.findRequiredViewAsType(source, R.id.tv_paun, "field 'tv_paun'", TextView.class);
    // view1064 must be a LinearLayout or a subclass; any other layout class fails the cast with an
    // exception.
    target.view1064 = Utils.findRequiredViewAsType(source, R.id.view1064, "field 'view1064'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.simulated_engraving, "field 'simulated_engraving' and method 'onClick'");
    target.simulated_engraving = Utils.castView(view, R.id.simulated_engraving, "field 'simulated_engraving'", CheckBox.class);
    view_simulated_engraving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_width = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'et_width'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    // img_view and touch_view are the app's own GraffitiView and TouchProgressView, so the layout
    // must declare those classes or subclasses of them.
    target.img_view = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'img_view'", GraffitiView.class);
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touch_view'", TouchProgressView.class);
    view = Utils.findRequiredView(source, R.id.cb_bitmap, "field 'cb_bitmap' and method 'onClick'");
    target.cb_bitmap = Utils.castView(view, R.id.cb_bitmap, "field 'cb_bitmap'", CheckBox.class);
    view_cb_bitmap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vector, "field 'vector' and method 'onClick'");
    target.vector = Utils.castView(view, R.id.vector, "field 'vector'", CheckBox.class);
    view_vector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_power = Utils.findRequiredViewAsType(source, R.id.cb_power, "field 'cb_power'", ColorSeekBar.class);
    target.cb_depth = Utils.findRequiredViewAsType(source, R.id.cb_depth, "field 'cb_depth'", ColorSeekBar.class);
    target.cb_repetition = Utils.findRequiredViewAsType(source, R.id.cb_repetition, "field 'cb_repetition'", ColorSeekBar.class);
    // The field name and the id differ here: the view comes from sp_exception_texture, while an
    // error message would name the field sp_exception.
    target.sp_exception = Utils.findRequiredViewAsType(source, R.id.sp_exception_texture, "field 'sp_exception'", Spinner.class);
    target.include4 = Utils.findRequiredView(source, R.id.include4, "field 'include4'");
    target.include5 = Utils.findRequiredView(source, R.id.include5, "field 'include5'");
    target.seekSchedule = Utils.findRequiredViewAsType(source, R.id.seek_schedule, "field 'seekSchedule'", ColorSeekBar.class);
    view = Utils.findRequiredView(source, R.id.zone_location, "field 'zone_location' and method 'onClick'");
    target.zone_location = Utils.castView(view, R.id.zone_location, "field 'zone_location'", CheckBox.class);
    view_zone_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_proportion, "field 'lock_proportion' and method 'onClick'");
    target.lock_proportion = Utils.castView(view, R.id.lock_proportion, "field 'lock_proportion'", CheckBox.class);
    view_lock_proportion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // set_ictx is the last field bound, and it has no click handler.
    target.set_ictx = Utils.findRequiredViewAsType(source, R.id.set_ictx, "field 'set_ictx'", ImageView.class);
    // The views from here on are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.pa_un, "method 'onClick'");
    // Stored only for unbind, because the activity keeps no reference to this view.
    view_pa_un = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.revocation, "method 'onClick'");
    view_revocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop, "method 'onClick'");
    view_stop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_material, "method 'onClick'");
    view_add_material = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target first so that the activity's fields can still be cleared after this.target is
    // set to null.
    ScrawlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all thirty-three bound fields drops the activity's references into the old view
    // tree. The activity must not use these fields after unbind.
    target.bar_scene = null;
    target.include2 = null;
    target.tv_depth = null;
    target.tv_repetition = null;
    target.tv_progess = null;
    target.intelligent_positioning = null;
    target.include3 = null;
    target.textSculptruePower = null;
    target.textSculptrueDepth = null;
    target.sculptrue_power = null;
    target.sculptrueDepth = null;
    target.include = null;
    target.tv_power = null;
    target.cb_tab = null;
    target.tv_paun = null;
    target.view1064 = null;
    target.simulated_engraving = null;
    target.et_width = null;
    target.et_height = null;
    target.img_view = null;
    target.touch_view = null;
    target.cb_bitmap = null;
    target.vector = null;
    target.cb_power = null;
    target.cb_depth = null;
    target.cb_repetition = null;
    target.sp_exception = null;
    target.include4 = null;
    target.include5 = null;
    target.seekSchedule = null;
    target.zone_location = null;
    target.lock_proportion = null;
    target.set_ictx = null;

    // Each stored clickable view loses its listener, which breaks the path from the view back to
    // the activity through the anonymous listener. The order here does not follow the binding
    // order, and nothing depends on it.
    view_pa_un.setOnClickListener(null);
    view_pa_un = null;
    view_cb_tab.setOnClickListener(null);
    view_cb_tab = null;
    view_revocation.setOnClickListener(null);
    view_revocation = null;
    view_stop.setOnClickListener(null);
    view_stop = null;
    view_cb_bitmap.setOnClickListener(null);
    view_cb_bitmap = null;
    view_zone_location.setOnClickListener(null);
    view_zone_location = null;
    view_add_material.setOnClickListener(null);
    view_add_material = null;
    view_vector.setOnClickListener(null);
    view_vector = null;
    view_lock_proportion.setOnClickListener(null);
    view_lock_proportion = null;
    view_intelligent_positioning.setOnClickListener(null);
    view_intelligent_positioning = null;
    view_simulated_engraving.setOnClickListener(null);
    view_simulated_engraving = null;
  }
}
