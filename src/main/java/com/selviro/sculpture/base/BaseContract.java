/*
 * Defines the presenter attach and detach pair and the callbacks every view must offer for errors,
 * server error codes and loading state.
 */
package com.selviro.sculpture.base;

import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.base.dto.BaseDataDTO;

/**
 * @Description baseContract
 */
public interface BaseContract {
    interface BasePresenter<T> {
        void attachView(T view);
        void detachView();
    }

    interface BaseView {
        void showError(String msg);

        void onErrorCode(BaseDTO<BaseDataDTO> model);

        void showLoading();

        void hideLoading();
    }
}
