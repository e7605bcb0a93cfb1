/*
 * Observer for Retrofit calls that drives the view's loading state and splits responses by result
 * code. Each onNext value is cast to BaseDTO: a code equal to BaseConfig.baseCode goes to
 * onSuccess, any other code goes to onErrorTow, and stream errors are sorted by exception type
 * into a message shown through view.showError. The view may be null, and then loading and error
 * display are skipped.
 */
package com.selviro.sculpture.base;

import android.net.ParseException;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonParseException;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.utils.JsonUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<T> {
    protected BaseContract.BaseView view;
    public static final String CODE = BaseConfig.baseCode;

    public BaseObserver(BaseContract.BaseView baseView) {
        this.view = baseView;
    }


    @Override
    protected void onStart() {
            Log.e("BaseObserver", "onStart" );
        // onStart runs when the observer is subscribed, before any result arrives.
        if(view!=null) view.showLoading();

    }

    @Override
    public void onNext(T model) {
            Log.e("BaseObserver", "onNext" );
        try {

            if(view!=null) view.hideLoading();

            // Every emitted value must be a BaseDTO; any other type throws ClassCastException,
            // which the catch below turns into an error message.
            BaseDTO dto = (BaseDTO) model;

            LogUtils.e("请求返回数据：" + JsonUtils.JsonAnalysis(dto));
            if (dto.getCode().equals(CODE)) {
                onSuccess(model);
            } else if(view!=null){
                onErrorTow(model);
            }



        }catch (Exception  e){
            e.printStackTrace();
            // Exceptions thrown by onSuccess or onErrorTow also land here and are reported as
            // errors.
            onError(e.toString());
        }


    }

    @Override
    public void onError(Throwable throwable) {
            Log.e("BaseObserver", "onError" +throwable.getMessage() );
        if(view!=null) view.hideLoading();
        // Example: a ConnectException maps to CONNECT_ERROR and its fixed message, while a type
        // that matches no branch is shown through its toString.
        if (throwable instanceof HttpException) {
            onExceptions(BAD_NETWORK, "");
        } else if (throwable instanceof ConnectException
                || throwable instanceof UnknownHostException) {
            onExceptions(CONNECT_ERROR, "");
        } else if (throwable instanceof InterruptedIOException) {
            onExceptions(CONNECT_TIMEOUT, "");
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            onExceptions(PARSE_ERROR, "");
            throwable.printStackTrace();
        } else {
            if (throwable != null)
                onError(throwable.toString());
            else
                onError("未知错误");
        }

    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T model);

    public abstract void onErrorTow(T model);


    public static final int CONNECT_ERROR = 1006;

    public static final int CONNECT_TIMEOUT = 1005;

    public static final int BAD_NETWORK = 1007;

    public static final int PARSE_ERROR = 1008;

    public static final int NETWORK_ERROR = 100000; //均为网络错误


    /**
     * Maps a status to a fixed message and shows it through onError(String); unknown statuses show
     * nothing.
     */
    private void onExceptions(int status, String msg) {
        if (NETWORK_ERROR == status) {
            onError("网络不可用，请检查网络连接！");
        } else{
            switch (status) {

                case BAD_NETWORK:
                    onError("网络超时");
                    break;

                case CONNECT_ERROR:
                    onError("连接错误");
                    break;

                case CONNECT_TIMEOUT:
                    onError("连接超时");
                    break;
                case PARSE_ERROR:
                    onError("数据解析失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With a null view, the error is not shown.
     */
    public void onError(String msg) {
        if(view!=null) view.showError(msg);
    }


}
