/*
 * Builds a login input row from an inflated layout: an optional image title and text title, an
 * edit field with a clear icon and a password-visibility checkbox, and a get-code button. The
 * three-argument constructor finds the views first, then applies styled attributes, then sets the
 * hint, because each step reads what the previous one set. Typing toggles the clear icon, and the
 * checkbox switches masking. Clicks on the field and on the code button are forwarded to listeners
 * set by the host. setCodeTime disables the code button and runs a one-second Timer that counts
 * down from 60 on a background thread, posting each label change back to the button.
 */
package com.selviro.sculpture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.sculpture.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoginEditView extends LinearLayout {

    Drawable title;
    int titleColor;
    String editHint;
    boolean code_show;
    boolean text_title_show;
    boolean tv_title_show;


    private String etHint, etContent;
    private boolean isPassword, isNumber;
    private boolean isSend;
    private int maxLength;


    //计时器对象
    private Timer timer = null;
    //默认倒计时为60秒
    private int count = 60;

    EditText et_content;
    TextView text_title,get_code;
    CheckBox iv_eye;

    ImageView icon_clear;
    ImageView tv_title;

    public void setOnContextOnClick(OnContextOnClick onContextOnClick) {
        this.onContextOnClick = onContextOnClick;
    }

    /**
     * Null until setOnContextOnClick is called; the field's click listener checks for null, so
     * taps are ignored until then.
     */
    private OnContextOnClick onContextOnClick;

    public void setOnCodeOnClick(OnCodeOnClick onCodeOnClick) {
        this.onCodeOnClick = onCodeOnClick;
    }

    /**
     * Also null until set; get_code clicks do nothing without it.
     */
    private OnCodeOnClick onCodeOnClick;



    public LoginEditView(Context context) {
        this(context,null);
    }

    public LoginEditView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so both shorter constructors end in the three-argument one.
        this(context, attrs, -1);
    }

    public LoginEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this makes the layout's views children of the row, which initView then
        // looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.login_view, this);
        initView(view);
        // Must follow initView, since applying attributes changes visibility and content of the
        // found views; initData must come last because it reads editHint set here.
        initAttrs(context, attrs);
        initData();

    }



    private void initData() {
        et_content.setHint(editHint);
    }


    private void initAttrs(Context context, AttributeSet attrs) {

        // Each attribute is read at its index in loginLayoutAttrs, named by R.styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.loginLayoutAttrs);
        title = typedArray.getDrawable(R.styleable.loginLayoutAttrs_title_img);
        titleColor = typedArray.getColor(R.styleable.loginLayoutAttrs_title_color, Color.parseColor("#353535"));
        editHint = typedArray.getString(R.styleable.loginLayoutAttrs_edit_hint);
        code_show = typedArray.getBoolean(R.styleable.loginLayoutAttrs_code_show, false);
        text_title_show = typedArray.getBoolean(R.styleable.loginLayoutAttrs_text_title_show, false);
        tv_title_show = typedArray.getBoolean(R.styleable.loginLayoutAttrs_tv_title_show, false);
        String text_title_string = typedArray.getString(R.styleable.loginLayoutAttrs_text_title);
        // Recycled only after every value is read; the view updates below use the saved fields and
        // locals.
        typedArray.recycle();

        setCodeShow(code_show);
        showTextTitle(text_title_show);
        showTVTitle(tv_title_show);

        // Without a title_img attribute the image from the layout stays as it is.
        if (title != null) {
            tv_title.setImageDrawable(title);
        }
        if (text_title_string != null) {
            text_title.setText(text_title_string);
        }

    }


    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        iv_eye = view.findViewById(R.id.iv_eye);
        et_content = view.findViewById(R.id.et_content);
        icon_clear = view.findViewById(R.id.icon_clear);
        get_code = view.findViewById(R.id.get_code);
        text_title = view.findViewById(R.id.text_title);

        get_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCodeOnClick!=null){
                    onCodeOnClick.onClick();
                }
            }
        });

        iv_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setContentTransformationMethod(isChecked);
            }
        });

        icon_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged, which hides this icon again.
                et_content.setText("");
            }
        });


        et_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onContextOnClick!=null){
                    onContextOnClick.onClick();
                }
            }
        });

        // only the length is logged, the field may hold a password
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Log.e("addTextChanged1", "beforeTextChanged: "+charSequence.length() );
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e("addTextChanged2", "beforeTextChanged: "+charSequence.length() );
                // The clear icon is shown just while the field holds text: typing one character
                // shows it, and deleting that character hides it.
                if(charSequence.toString().isEmpty()){
                    icon_clear.setVisibility(View.GONE);
                }else {
                    icon_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                Log.e("addTextChanged3", "beforeTextChanged: "+editable.toString().trim().length() );
            }
        });
    }


    /**
     * 设置密码明文和暗文显示
     *
     * @param isVisible true 明文显示
     */
    public void setContentTransformationMethod(boolean isVisible) {
        if (isVisible) {
            // A null transformation shows the raw characters; checking the eye box lands here, and
            // unchecking it masks them again.
            et_content.setTransformationMethod(null);
        } else {
            et_content.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    public void setCodeTime() {
        // The button stays unclickable until the timer task counts down to zero and re-enables it.
        get_code.setClickable(false);
        startTimer();

    }

    public void setInputType(int inputType) {
        et_content.setInputType(inputType);
    }

    public void showTextTitle(boolean is_show) {
        if (is_show) {
            text_title.setVisibility(VISIBLE);
        } else {
            text_title.setVisibility(View.GONE);
        }
    }

    public void showTVTitle(boolean is_show) {
        if (is_show) {
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
    }

    public String getText() {
        return et_content.getText().toString();
    }

    public void setText(String text) {

        et_content.setText(text);
    }

    public void setContentInputType(int inputType) {
        et_content.setInputType(inputType);
    }

    public void setContentHint(String hint) {
        et_content.setHint(hint);
    }

    public void setEyeVisibility(boolean is_eye_show) {

        if (is_eye_show) {
            iv_eye.setVisibility(VISIBLE);
        } else {
            iv_eye.setVisibility(View.GONE);
        }

    }
    public void setCodeShow(boolean show) {
        if(show){
            get_code.setVisibility(VISIBLE);
        }else {
            get_code.setVisibility(View.GONE);
        }
    }

    /**
     * Only touch focus is toggled, so the text stays visible and the field keeps its click
     * listener.
     */
    public void setEtEnabled(boolean edit) {
        et_content.setFocusableInTouchMode(edit);
    }


    /**
     * 开启定时器
     */
    private void startTimer() {
        // Cancelling an older timer keeps two tasks from decrementing count together; count itself
        // is not reset here, so a restart continues from the remaining value.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        //开启定时器任务，每隔一秒更新一次UI，传递剩余时长
        timer.schedule(getTimerTask(),  0, 1000);
    }


    /**
     * 获取定时器任务
     */
    private TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread, first with no delay, so the label shows 59 at once;
                // after 60 runs, one per second, count reaches 0.
                count--;
                //更新UI，重发验证码的剩余时长
                updateView(count + "S后重新获取");
                if (count == 0) {
                    // Resetting to 60 before cancelling lets the next setCodeTime start a full
                    // countdown.
                    count=60;
                    timer.cancel();
                    // Views must be touched on the UI thread, so the change is posted; the idle
                    // label is posted after the zero label and therefore replaces it.
                    get_code.post(new Runnable() {
                        @Override
                        public void run() {
                            get_code.setClickable(true);
                        }
                    });
                    updateView("获取验证码");
                }
            }
        };
    }

    private void updateView(String str) {
        //控件显示定时器数值
        get_code.post(new Runnable() {
            @Override
            public void run() {
                // str is captured on the timer thread and applied when the button's message queue
                // runs this.
                get_code.setText(str);
            }
        });
    }


    /**
     * Host callback for taps on the edit field; it carries no text, so callers read getText.
     */
    public interface OnContextOnClick{
        void onClick();
    }
    public interface OnCodeOnClick{
        void onClick();
    }
}
