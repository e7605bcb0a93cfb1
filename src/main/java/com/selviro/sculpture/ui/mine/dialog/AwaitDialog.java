/*
 * Shows a centered dialog in which the user sets a whole percentage on a ColorSeekBar and hands it
 * to a callback. The constructor only stores the starting value. showDialog displays the dialog,
 * then fills the label, sets the bar and wires both listeners. Moving the bar rewrites mProgress
 * and the label together, and confirm reports the latest mProgress through onCommit.
 */
package com.selviro.sculpture.ui.mine.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.dialog.BaseDialog;
import com.selviro.sculpture.view.progress.BaseBar;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;

public class AwaitDialog extends BaseDialog {

    @BindView(R.id.await_power)
    ColorSeekBar await_power;
    @BindView(R.id.tv_await)
    TextView tv_await;

    @BindView(R.id.confirm)
    Button confirm;

    /**
     * Starts as the constructor argument, follows every bar change and is the value passed to
     * onCommit on confirm.
     */
    private int mProgress;

    public AwaitDialog(@NonNull Activity context, int progress) {
        super(context);
        Log.e("sadasdas", "AwaitDialog: "+progress );
        this.mProgress = progress;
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
        return R.layout.dialog_await;
    }

    public void showDialog() {
        show();

        tv_await.setText(context.getString(R.string.rgl_text)+mProgress+ "%");

        // The bar works in fractions, so the percentage is divided by 100: a starting value of 40
        // becomes 0.4F.
        await_power.setProgress(mProgress / 100F);
        await_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float percent) {
                // Converts back to a whole percent by truncating rather than rounding, so a
                // fraction of 0.456 gives 45.
                mProgress = (int) (percent * 100);
                tv_await.setText(context.getString(R.string.rgl_text)+mProgress + "%");

            }

            @Override
            public void onProgressChangeMove(float percent) {
                Log.e("onProgressChangeMove", "onProgressChangeMove: " + percent);
            }
        });

        confirm.setOnClickListener(view -> {
            // If no callback has been set, confirm neither reports nor dismisses, and the dialog
            // stays open.
            if (onDialogCallback != null) {
                onDialogCallback.onCommit(mProgress);
                dismiss();
            }

        });
    }

    private OnDialogCallback onDialogCallback;

    public void setOnDialogCallback(OnDialogCallback onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
    }

    public interface OnDialogCallback {

        void onCommit(int progress);

        void onBack();

    }


}
