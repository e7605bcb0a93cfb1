/*
 * Uploads image files as one multipart request and separately submits a list of image address
 * records, routing both results to the UploadingMaterialContract view. UploadingImg builds the
 * body from the user token and one part per File, then gives the view the returned list.
 * UploadingImgAdress sends a list of ImgListReturnDto and gives the view a String. Both calls hand
 * their request to addDisposable with an observer that maps the response to a succeed callback or
 * to a fail callback carrying the message.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.config.UserAccountManager;
import com.selviro.sculpture.model.ImgListReturnDto;
import com.selviro.sculpture.ui.scene.contract.UploadingMaterialContract;
import com.selviro.sculpture.utils.JsonUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * description ：上传图片逻辑
 */
public class UploadingMaterialPresenter extends BasePresenter<UploadingMaterialContract.View> implements UploadingMaterialContract.Presenter {
    /**
     * One content type is shared by every file part and is created once per presenter instance.
     */
    private MediaType mediaType = MediaType.parse("multipart/form-data");

    public UploadingMaterialPresenter(UploadingMaterialContract.View view) {
        super(view);
    }


    /**
     * 上传图片
     */
    @Override
    public void UploadingImg(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The token travels as a form field named Authorization inside the body, not as an HTTP
        // header, and it is read from UserAccountManager at call time.
        builder.addFormDataPart("Authorization", UserAccountManager.getInstance().getToken());
        // An empty list still yields a body holding only the Authorization part. For example, two
        // files give three parts in total.
        for (int i = 0; i < files.size(); i++) {
            // The whole list is serialised on every pass, so n files log the list n times.
            LogUtils.e("列表文件信息" + JsonUtils.JsonAnalysis(files) + "图片名字" + files.get(i).getName());
            // Every file part uses the field name files, with each file's own name as its
            // filename.
            builder.addFormDataPart("files", files.get(i).getName(), RequestBody.create(mediaType, files.get(i)));
        }
        MultipartBody requestBody = builder.build();

        LogUtils.e("RequestBody" + JsonUtils.JsonAnalysis(requestBody));

        addDisposable(apiServer.UploadingImg(requestBody), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object o) {
                LogUtils.e("上传图片成功");
                // The data is cast to a raw List, so the element type is not checked here.
                mView.OnUploadingImgSucceed((List) ((BaseDTO) o).getData());
            }

            @Override
            public void onErrorTow(Object o) {
                LogUtils.e("上传图片失败");
                mView.OnUploadingImgFail(((BaseDTO) o).getMsg());
            }
        });
    }

    /**
     * 上传图片地址
     */
    @Override
    public void UploadingImgAdress(List<ImgListReturnDto> list) {
        addDisposable(apiServer.UploadingImgAdress(list), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object o) {
                // The data must be a String, or the cast fails.
                mView.OnUploadingImgAdressSucceed((String) ((BaseDTO) o).getData());
            }

            @Override
            public void onErrorTow(Object o) {
                mView.OnUploadingImgAdressFail(((BaseDTO) o).getMsg());
            }
        });
    }
}
