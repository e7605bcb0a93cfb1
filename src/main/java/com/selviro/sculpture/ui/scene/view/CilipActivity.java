/*
 * Shows a crop screen for a bundled drawable as soon as the activity is created. init() inserts
 * the image into MediaStore and asks TakePhoto to crop that Uri at an 800:1000 aspect ratio with
 * its own cropper. The three result callbacks only call the base class.
 */
package com.selviro.sculpture.ui.scene.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.selviro.sculpture.R;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TResult;

public class CilipActivity extends TakePhotoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cilip);
        init();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Must run after setContentView. The inserted Uri serves as both source and destination, so
     * the crop is written back over the inserted image.
     */
    protected void init() {
        TakePhoto takePhoto= getTakePhoto();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bar_code_yes, null);
        String insertedUri= MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,null,null);
        Uri imageUri=Uri.parse(insertedUri);
        CropOptions options=new CropOptions.Builder()
                .setAspectX(800)
                .setAspectY(1000)
                .setWithOwnCrop(true).create();
        try{
            takePhoto.onCrop(imageUri,imageUri,options);
        }catch (TException e){
            e.printStackTrace();
        }
    }
}
