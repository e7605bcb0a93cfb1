/*
 * Stand-in for the TakePhoto library (org.devio.takephoto), which no registry serves: the members the
 * app calls. What a TakePhoto does: crop a picture into an output uri, and take the results of the screens it opened; the outcome goes to a TakeResultListener.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    /** Crops the picture at imageUri into outPutUri, in the options' aspect (its own crop screen or the system's). */
    void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException;

    /** To be called from the host's onActivityResult: finishes what onCrop started. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
