/*
 * Defines two upload requests: one sends a list of image files, the other sends a list of
 * ImgListReturnDto entries. Each has its own success and failure callback on the view.
 */
package com.selviro.sculpture.ui.scene.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.ImgListReturnDto;

import java.io.File;
import java.util.List;

public interface UploadingMaterialContract {
    /**
     * The file upload succeeds with a list of strings, one list for the whole batch. The address
     * upload succeeds with a single image URL string.
     */
    interface View extends BaseContract.BaseView {
        /**
         * 成功回调接口   上传图片
         *
         * @param stringList
         */
        void OnUploadingImgSucceed(List<String> stringList);

        /**
         * 失败回调接口 上传图片
         *
         * @param errorMessage
         */
        void OnUploadingImgFail(String errorMessage);

        /**
         * 成功回调接口   上传图片地址
         *  @param imageUrl
         */
        void OnUploadingImgAdressSucceed(String imageUrl);

        /**
         * 失败回调接口 上传图片地址
         *
         *
         * @param errorMessage
         */
        void OnUploadingImgAdressFail(String errorMessage);
    }

    /**
     * The interface sets no order between the two calls; any ordering is left to the implementing
     * presenter and its caller.
     */
    interface Presenter extends BaseContract.BasePresenter<UploadingMaterialContract.View> {
        /**
         * 上传图片
         */
        void UploadingImg(List<File> fileList);

        /**
         * 上传图片地址
         */
        void UploadingImgAdress(List<ImgListReturnDto> imgListReturnDtos);
    }
}
