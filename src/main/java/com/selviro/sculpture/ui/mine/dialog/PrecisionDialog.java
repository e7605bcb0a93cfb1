/*
 * Shows a centered dialog with three mutually exclusive check boxes that map to precision 0, 1 or
 * 2, and reports the chosen value on confirm. The constructor takes the starting precision, and
 * showDialog only displays the dialog. Clicks on all five controls arrive at the single onClick
 * method, which either dismisses, commits through the callback, or records a choice and forces
 * exactly one box to be checked.
 */
package com.selviro.sculpture.ui.mine.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.dialog.BaseDialog;

public class PrecisionDialog extends BaseDialog {

    /**
     * This is the value passed to onCommit. It keeps the constructor's value until a box is
     * clicked, then becomes 0, 1 or 2.
     */
    private int precision;


    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.confirm)
    Button confirm;

    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;

    public PrecisionDialog(@NonNull Activity context, int precision) {
        super(context);
        this.precision = precision;
    }

    @Override
    protected void init() {
        super.init();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.dialog_zoom);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_precision;
    }

    public void showDialog() {
        show();
    }

    @OnClick({R.id.cancel, R.id.confirm,R.id.cb1,R.id.cb2,R.id.cb3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:

                // Without a callback, confirm does nothing and the dialog remains open, whereas
                // cancel always dismisses.
                if (onDialogCallback != null) {
                    onDialogCallback.onCommit(precision);
                    dismiss();
                }
                break;
            case R.id.cb1:
                // Each box case sets all three states itself. Clicking an already checked box,
                // which toggles it off, therefore leaves it checked, and the other two are
                // cleared.
                precision = 0;
                cb1.setChecked(true);
                cb2.setChecked(false);
                cb3.setChecked(false);
                break;
            case R.id.cb2:
                precision = 1;
                cb1.setChecked(false);
                cb2.setChecked(true);
                cb3.setChecked(false);
                break;
            case R.id.cb3:
                precision = 2;
                cb1.setChecked(false);
                cb2.setChecked(false);
                cb3.setChecked(true);
                break;
            default:

                break;
        }
    }

    private OnDialogCallback onDialogCallback;

    public void setOnDialogCallback(OnDialogCallback onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
    }

    public interface OnDialogCallback {

        void onCommit(int precision);

        void onBack();

    }

}
