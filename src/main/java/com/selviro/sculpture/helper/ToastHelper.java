/*
 * Shows short toasts from any thread by passing the message through an RxJava observable that
 * observes on AndroidSchedulers.mainThread().
 */
package com.selviro.sculpture.helper;

import android.widget.Toast;

import com.luck.picture.lib.tools.ToastUtils;
import com.selviro.sculpture.config.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastHelper {

    public static void show(String msg) {
        // A null string shows nothing.
        if (msg == null) {
            return;
        }

        Observable.just(msg)
                .compose(o -> o.observeOn(AndroidSchedulers.mainThread()))
                .subscribe(s -> {
                    //如果有其它需要的定制在这里
                    ToastUtils.s(App.getInstance(), s);
                });

    }

    public static void show(int msg) {
        Observable.just(msg)
                .compose(integerObservable -> integerObservable.observeOn(AndroidSchedulers.mainThread()))
                .subscribe(integer -> {
                    // Toast.makeText takes the int as a string resource id, not as a number to
                    // print.
                    Toast.makeText(App.getInstance(), integer, Toast.LENGTH_SHORT).show();
                });
    }
}
