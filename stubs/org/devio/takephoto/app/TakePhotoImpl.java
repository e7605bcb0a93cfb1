/*
 * Stand-in for the TakePhoto library (org.devio.takephoto), which no registry serves: the members the
 * app calls. The TakePhoto of an activity: onCrop opens the crop screen (the stand-in's own CropActivity, or the system crop of the host's gallery app) for a result; onActivityResult reports it to the listener: the output as the image on success, a cancel, or a failure.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class TakePhotoImpl implements TakePhoto {

    /** Request code of the crop screens. */
    public static final int RC_CROP = 1006;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException {
        if (imageUri == null || outPutUri == null) {
            throw new TException("no picture to crop");
        }
        this.outPutUri = outPutUri;
        Intent intent;
        if (options.isWithOwnCrop()) {
            intent = new Intent(activity, CropActivity.class);
            intent.setData(imageUri);
        } else {
            intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("aspectX", options.getAspectX());
        intent.putExtra("aspectY", options.getAspectY());
        intent.putExtra("output", outPutUri);
        activity.startActivityForResult(intent, RC_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CROP) {
            return;
        }
        TResult result = TResult.of(TImage.of(outPutUri));
        if (resultCode == Activity.RESULT_OK) {
            listener.takeSuccess(result);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
        } else {
            listener.takeFail(result, "crop failed");
        }
    }
}
