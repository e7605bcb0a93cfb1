/*
 * Lets the user crop an image that arrives as a file path, and returns the crop as another file
 * path. init loads the bitmap named by the "bitmap" extra into the CropImageView and records its
 * size. onClick then reconfigures that view for the shape, ratio and size buttons. On commit it
 * reads the cropped bitmap, saves it, and returns the new path with result code 3 before
 * finishing.
 */
package com.selviro.sculpture.ui.scene.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.ui.scene.contract.NewClipContract;
import com.selviro.sculpture.ui.scene.presenter.NewClipPresenter;
import com.selviro.sculpture.utils.FileUtil;
import com.selviro.sculpture.utils.ImgUtils;

public class NewClipActivity extends BaseActivity<NewClipPresenter> implements NewClipContract.View{

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.custom_view)
    View custom_view;
    @BindView(R.id.circle_view)
    View circle_view;
    @BindView(R.id.square_view)
    View square_view;

    private Uri uri;
    /**
     * Holds the input path read in init. The commit case writes to a local of the same name, so
     * this field keeps the input path.
     */
    private String path;
    //原始比例image原始宽高
    private int sourceWidth,sourceHeight;

    @Override
    protected NewClipPresenter createPresenter() {
        return new NewClipPresenter(this);
    }

    @Override
    protected void init() {
        // sourceWidth and sourceHeight record the source bitmap's size before it goes into the crop view. The original
        // and free modes use them later as size bounds.
        Intent intent = getIntent();
        if (intent!=null){
            // The extra carries a file path, not image data. The bitmap is loaded from that file
            // by FileUtil.getSaveBitmap, and its width is read straight after, so the file must
            // yield a bitmap.
            path = intent.getStringExtra("bitmap");
            Bitmap saveBitmap = FileUtil.getSaveBitmap(path);
            sourceWidth = saveBitmap.getWidth();
            sourceHeight = saveBitmap.getHeight();
            cropImageView.setImageBitmap(saveBitmap);
        }
    }




    /**
     * One handler serves every listed id. NewClipActivity_ViewBinding forwards each button's click
     * here, and the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.clip_circle, R.id.clip_square, R.id.clip_scene, R.id.square1, R.id.square2, R.id.square3, R.id.square4, R.id.square5, R.id.square6, R.id.square7, R.id.close, R.id.commit,R.id.tv_original,R.id.tv_freedom})
    public void onClick(View view) {
        switch (view.getId()){
            // Each of the three shape cases makes one of custom_view, circle_view and square_view
            // visible and hides the other two, so the shown panel always matches the chosen mode.
            case R.id.clip_circle:
                Log.e(TAG, "onClick: 圆型裁剪");
                cropImageView.setCropShape(CropImageView.CropShape.OVAL);
                // An oval inside a fixed 1:1 box is a circle. Fixing the ratio keeps the user's
                // drags from stretching it into an ellipse.
                cropImageView.setAspectRatio(1,1);
                cropImageView.setFixedAspectRatio(true);
                custom_view.setVisibility(View.GONE);
                circle_view.setVisibility(View.VISIBLE);
                square_view.setVisibility(View.GONE);
                break;
            case R.id.clip_square:
                cropImageView.setAspectRatio(1,1);
                cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
                cropImageView.setFixedAspectRatio(true);
                custom_view.setVisibility(View.GONE);
                circle_view.setVisibility(View.GONE);
                square_view.setVisibility(View.VISIBLE);
                break;
            case R.id.clip_scene:
                cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
                // With the ratio unfixed, the crop window can be dragged to any shape.
                cropImageView.setFixedAspectRatio(false);
                custom_view.setVisibility(View.VISIBLE);
                circle_view.setVisibility(View.GONE);
                square_view.setVisibility(View.GONE);
                break;
            case R.id.tv_original://原始比例
                Log.e(TAG, "onClick: yuanshibili"+cropImageView.getWidth()+"------"+cropImageView.getHeight());
                cropImageView.setMinCropResultSize(sourceWidth,sourceHeight);
                cropImageView.setMinCropResultSize(sourceWidth,sourceHeight);
                break;

            case R.id.tv_freedom:
                Log.e(TAG, "onClick: yuanshibili"+cropImageView.getWidth()+"------"+cropImageView.getHeight());
                // Free mode: any size from 0x0 up to the full source size.
                cropImageView.setMinCropResultSize(0,0);
                cropImageView.setMaxCropResultSize(sourceWidth,sourceHeight);

                break;

            // Ratios are width by height. For example, square6 gives 9:16, a tall window, and
            // square7 gives 16:9, a wide one.
            case R.id.square1:
                cropImageView.setAspectRatio(1,1);
                break;
            case R.id.square2:
                cropImageView.setAspectRatio(2,3);
                break;
            case R.id.square3:
                cropImageView.setAspectRatio(3,2);
                break;
            case R.id.square4:
                cropImageView.setAspectRatio(3,4);
                break;
            case R.id.square5:
                cropImageView.setAspectRatio(4,3);
                break;
            case R.id.square6:
                cropImageView.setAspectRatio(9,16);
                break;
            case R.id.square7:
                cropImageView.setAspectRatio(16,9);
                break;
            case R.id.close:
                finish();
                break;
            case R.id.commit:
                Bitmap bitmap = cropImageView.getCroppedImage();
                // Only oval crops go through getBitmapByBg, with opaque white.
                if (cropImageView.getCropShape() == CropImageView.CropShape.OVAL){
                    bitmap = ImgUtils.getBitmapByBg(bitmap, Color.WHITE);

                }
                // The crop goes back as the path of a saved file, not as a Bitmap extra. It uses
                // the same "bitmap" key the caller used for the input.
                String path = FileUtil.saveBitmap(bitmap);
                Intent intent = new Intent();
                intent.putExtra("bitmap",path);
                // The caller must check for result code 3. RESULT_OK is not sent here.
                setResult(3,intent);
                finish();
                break;

        }
    }

    /**
     * Every id bound in NewClipActivity_ViewBinding must exist in this layout, or binding throws
     * when the activity starts.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_clip;
    }
}
