package com.selviro.sculpture.ui.scene.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.utils.FileUtil;

/**
 * 橡皮擦: shows the picture saved at the "bitmap" path on the Eraser view, where strokes paint it
 * white. Done returns the erased picture, at the picture's own size, as a new saved path under
 * "bitmap" with result code 3; close returns nothing.
 */
public class XPCActivity extends BaseActivity<BasePresenter<BaseContract.BaseView>> {

    @BindView(R.id.eraser)
    Eraser eraser;

    private int pictureWidth, pictureHeight;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_xpc;
    }

    @Override
    protected BasePresenter<BaseContract.BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        Bitmap bitmap = FileUtil.getSaveBitmap(getIntent().getStringExtra("bitmap"));
        pictureWidth = bitmap.getWidth();
        pictureHeight = bitmap.getHeight();
        eraser.setBitMap(bitmap);
    }

    @OnClick({R.id.close, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.commit:
                // 画面(背景+擦除笔迹)按原图尺寸保存
                Bitmap shown = Bitmap.createBitmap(eraser.getWidth(), eraser.getHeight(), Bitmap.Config.ARGB_8888);
                eraser.draw(new Canvas(shown));
                String path = FileUtil.saveBitmap(Bitmap.createScaledBitmap(shown, pictureWidth, pictureHeight, true));
                Intent intent = new Intent();
                intent.putExtra("bitmap", path);
                setResult(3, intent);
                finish();
                break;
        }
    }
}
