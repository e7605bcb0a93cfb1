/*
 * Defines the text-texture query exchange. The presenter's GetTexture takes a GetMaterialDTO; the
 * view declares a success callback receiving a GetReturnDTO wrapping ReturnTextureDto, and a
 * failure callback receiving an error message.
 */
package com.selviro.sculpture.ui.scene.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetReturnDTO;
import com.selviro.sculpture.model.ReturnTextureDto;

public interface AddTextContract {

    interface View extends BaseContract.BaseView{
        /**
         * 成功回调接口   文字材质查询
         * @param returnTextureDto
         */
        void OnGetTextureSucceed(GetReturnDTO<ReturnTextureDto> returnTextureDto);
        /**
         * 失败回调接口 文字材质查询
         * @param errorMessage
         */
        void OnGetTextureFail(String errorMessage);

    }


    interface Presenter extends BaseContract.BasePresenter<AddTextContract.View>{
        /**
         * 文字材质查询
         */
        void GetTexture(GetMaterialDTO materialDTO);
    }
}
