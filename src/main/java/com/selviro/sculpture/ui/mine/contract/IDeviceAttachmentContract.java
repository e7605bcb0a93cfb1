/*
 * Pairs a presenter that requests a GetOatDTO for a type string with a view that receives the DTO
 * or failure text.
 */
package com.selviro.sculpture.ui.mine.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetOatDTO;

public interface IDeviceAttachmentContract {

    interface View extends BaseContract.BaseView{
        void OnGetOat(GetOatDTO dto);
        void OnGetOatFail(String text);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void OnGetOat(String type);
    }
}
