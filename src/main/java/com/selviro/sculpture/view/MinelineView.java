/*
 * A list-row widget that inflates mine_line_view into this LinearLayout. The row shows a left
 * icon, a title, an optional status text, a right icon and an optional checkbox. The constructor
 * binds the child views in initView and then applies the XML attributes in initAttrs; initAttrs
 * writes into the bound views, so that order is required. Checkbox taps go to OnRollerListener,
 * and setTextStast reveals the status text.
 */
package com.selviro.sculpture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.sculpture.R;

public class MinelineView extends LinearLayout{
	Drawable img;
	String text;
	ImageView img_view;
	TextView text_view;
	ImageView img_right;//最右边图标
    TextView  text_stast;//状态转态
	CheckBox chebox;
	View view_mine;
	/**
	 * Kept so that setTextStast can adjust its margin after attribute parsing.
	 */
	boolean imgHideRight;//为真时隐藏最右边图标
	private OnMineClickListener onMineClickListener;
	private OnRollerListener onRollerListener;
	public void setOnMineClickListener(OnMineClickListener onMineClickListener) {
		this.onMineClickListener = onMineClickListener;
	}

	public void setOnRollerListener(OnRollerListener onRollerListener) {
		this.onRollerListener = onRollerListener;
	}

	public MinelineView(Context context) {
		this(context, null);
	}
	public MinelineView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
	public MinelineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflating with this as root attaches the layout's children directly to this view, so the
		// returned view is this, and the finds below search its children.
		View view = LayoutInflater.from(context).inflate(R.layout.mine_line_view, this);
		initView(view);
		initAttrs(context, attrs);
	}
	
	private void initAttrs(Context context, AttributeSet attrs) {
		// With null attrs (the one-argument constructor) every lookup returns its default: no icon
		// or text, checkbox gone, and both icons visible.
		TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.mineAttrs);
		img = type.getDrawable(R.styleable.mineAttrs_line_img);
		text = type.getString(R.styleable.mineAttrs_line_text);
        boolean showCheck  = type.getBoolean(R.styleable.mineAttrs_show_check,false);
		boolean hideImg  = type.getBoolean(R.styleable.mineAttrs_hide_left_img,false);
		boolean hideImageRight  = type.getBoolean(R.styleable.mineAttrs_hide_right_img,false);
		// The values are copied into locals and fields first, so recycling here is safe before
		// they are applied.
		type.recycle();
        if (img != null ) img_view.setImageDrawable(img);
		if (text != null ) text_view.setText(text);
		if (showCheck) chebox.setVisibility(VISIBLE);
		else chebox.setVisibility(GONE);
        // True hides the left icon. The same holds for the right-icon flag below.
        if (hideImg) img_view.setVisibility(GONE);//true隐藏  false显示
		else img_view.setVisibility(VISIBLE);
		imgHideRight = hideImageRight;
		if (hideImageRight) img_right.setVisibility(GONE);//true隐藏  false显示
		else img_right.setVisibility(VISIBLE);
	}
	private void initView(View view) {
		img_view = view.findViewById(R.id.img_view);
		text_view = view.findViewById(R.id.text_view);
		text_stast = view.findViewById(R.id.text_stast);
        // The status text stays hidden until setTextStast is called.
        text_stast.setVisibility(GONE);
		img_right = view.findViewById(R.id.img_right);
		view_mine = view.findViewById(R.id.view_mine);
		chebox = view.findViewById(R.id.chebox);
		chebox .setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isChecked already reflects the state after this click, so checking calls
				// onRoller and unchecking calls offRoller; with no listener set, nothing happens.
				if(chebox.isChecked()){
					if (onRollerListener != null){
						onRollerListener.onRoller();
					}
				}else {
					if (onRollerListener != null){
						onRollerListener.offRoller();
					}
				}
				
			}
		});
		
	}

	/**
	 * When the right icon is hidden, the status text gets a 20px right margin. The cast needs
	 * text_stast to sit in a LinearLayout, or it throws ClassCastException.
	 */
	public void setTextStast(String text) {
		if (imgHideRight) {
			LayoutParams layoutParams = (LayoutParams) text_stast.getLayoutParams();
			layoutParams.rightMargin = 20;
			text_stast.setLayoutParams(layoutParams);
		}
		text_stast.setVisibility(VISIBLE);
		text_stast.setText(text);
	}

	public interface OnMineClickListener{
		void onClick();
	}
	public interface OnRollerListener{
		void onRoller();
		void offRoller();
	}

}
