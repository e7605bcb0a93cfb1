/*
 * Lets the user compose an image: a base picture is loaded from a saved file path, and more images
 * and text are layered on a GraffitiView. The final result is returned as a new saved file. Images
 * come from the gallery, the camera or MaterialActivity, and each one ends up in initBm, which
 * decodes the picture and adds it to the view. Text comes back from ItemAddTextActivity as a
 * serialized mode and is shown as a text popup. Pressing done renders the whole view to a bitmap,
 * saves it, and returns its path under the same "bitmap" extra that init reads.
 */
package com.selviro.sculpture.ui.scene.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.bean.DkMode;
import com.selviro.sculpture.bean.ItemAddTextMode;
import com.selviro.sculpture.graffiti.utils.BlackWhiteUtil;
import com.selviro.sculpture.ui.scene.contract.AddTextIMGContract;
import com.selviro.sculpture.ui.scene.presenter.AddTextIMGPresenter;
import com.selviro.sculpture.utils.FileUtil;
import com.selviro.sculpture.utils.GlideEngine;
import com.selviro.sculpture.utils.PathUtils;
import com.selviro.sculpture.view.GraffitiView;

import java.util.List;

public class AddTextIMGActivity extends BaseActivity<AddTextIMGPresenter> implements AddTextIMGContract.View {

    @BindView(R.id.img_view)
    GraffitiView img_view;

    /**
     * This is the base image decoded from the path in the launching intent's "bitmap" extra.
     * addBitmap holds the most recently added overlay image.
     */
    Bitmap bitmap;
    Bitmap addBitmap;

    @Override
    protected AddTextIMGPresenter createPresenter() {
        return new AddTextIMGPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_text_img;
    }

    @Override
    protected void init() {
        // The caller must pass a saved file path in the "bitmap" extra. The decoded bitmap is
        // drawn as the full background before the draw type is set.
        Intent intent = getIntent();
        if (intent != null) {
            bitmap = FileUtil.getSaveBitmap(intent.getStringExtra("bitmap"));
            img_view.setInner(false);
            img_view.drawAllImg(bitmap);
            img_view.setDrawType(4);
        }
    }

    /**
     * On Android Q and later, the incoming string is treated as a Uri and turned into a file path.
     * If that conversion throws, the original string is kept.
     */
    private void initBm(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                if (path != null) {
                    path = PathUtils.getRealPathFromUri(this, Uri.parse(path));
                }
            } catch (Exception ex) {

            }
        }
        addBitmap = BitmapFactory.decodeFile(path);
        // A null path, whether it was passed in or came from the conversion, loads the bundled
        // test drawable instead.
        if (path == null) {
            addBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test,null);
        }
        img_view.addBitmap(addBitmap);
    }

    /**
     * Handles all six bound buttons, which are told apart by view id. Cancel finishes with no
     * result.
     */
    @OnClick({R.id.btn_cancel,R.id.btn_done,R.id.ti_xc,R.id.ti_text,R.id.ti_xj,R.id.ti_sc})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_done:
                // The selection is cleared before rendering, so the saved bitmap shows the view in
                // its unselected state.
                img_view.setOnSelected(false);
                String path = FileUtil.saveBitmap(BlackWhiteUtil.convertViewToBitmap2(img_view));
                Intent intent = new Intent();
                intent.putExtra("bitmap",path);
                // Result code 3 carries the saved file path under the "bitmap" extra back to the
                // caller.
                setResult(3, intent);
                finish();
                break;
            case R.id.ti_xc:
                openGallery();
                break;
            case R.id.ti_text:
                Intent itemAddText = new Intent(this, ItemAddTextActivity.class);
                // The value 98 is used both as an extra for ItemAddTextActivity and as the request
                // code matched in onActivityResult.
                itemAddText.putExtra("value", 98);
                startActivityForResult(itemAddText, 98);

                break;
            case R.id.ti_sc:
                Intent materialIntent = new Intent(this, MaterialActivity.class);
                materialIntent.putExtra("value", 1);
                startActivityForResult(materialIntent, 10002);
                break;
            case R.id.ti_xj:
                photograph();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked, not resultCode. Any returned Intent is processed whenever
        // its "mode" extra is present.
        if (requestCode == 98) {
            Log.e(TAG, "onActivityResult: scccccssssss");
            if (data != null) {
                ItemAddTextMode mode = (ItemAddTextMode) data.getSerializableExtra("mode");
                if(mode!=null){
                    Log.e(TAG, "onActivityResult: scccccssssss"+mode.text+"----"+mode.typeface);
                    // The returned text and typeface are shown through a solid-mode text popup on
                    // the drawing view.
                    img_view.showTextPopup(DkMode.SOLID, mode);
                }

            }
        }

        // MaterialActivity returns the chosen image's path under "value", and initBm handles it
        // like a gallery or camera image.
        if (requestCode == 10002) {
            if (data != null) {
                String path = data.getStringExtra("value");
                initBm(path);
            }

        }
    }
    /**
     * 拍照
     */
    private void photograph() {
        // Opens the camera for an image. Only the first result's path is used, and a cancel just
        // logs it.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Log.e(TAG, "photograph: "+result.size()+"----"+result.get(0).getPath());
                        initBm(result.get(0).getPath());
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "photograph: null" );
                    }
                });
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Single-select gallery with no camera tile and no preview, showing three images per row.
        // Only the first selected item is passed to initBm.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isCamera(false)// 是否显示拍照按钮
                .imageSpanCount(3)// 每行显示个数
                .previewImage(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Log.e(TAG, "onResult: " + result.size() + result.get(0).getPath());
                        initBm(result.get(0).getPath());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
