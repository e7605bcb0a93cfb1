/*
 * Pairs a view and a presenter for two requests, each keyed by a type string. One returns a
 * GetOatDTO and the other a list of OtaBean items, and each has its own failure callback carrying
 * text.
 */
package com.selviro.sculpture.ui.mine.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.bean.OtaBean;
import com.selviro.sculpture.model.GetOatDTO;

import java.util.List;

public interface IOtaListContract {

    interface View extends BaseContract.BaseView{
        void OnGetOat(GetOatDTO dto);
        void OnGetOatFail(String text);

        void getTypelist(List<OtaBean> otaBeans);
        void getTypelistFail(String text);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void OnGetOat(String type);

        void getTypelist(String type);
    }
}
