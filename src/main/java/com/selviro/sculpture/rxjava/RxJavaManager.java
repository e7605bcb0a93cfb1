package com.selviro.sculpture.rxjava;

import com.selviro.sculpture.base.BaseActivity;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Holds a screen's handlers for the end of its Rx work: what to do on an error and when it finishes.
 * defError shows the error's message on the screen.
 */
public class RxJavaManager {

    private final BaseActivity activity;
    private Consumer<Throwable> onError;
    private Action onFinally;

    public RxJavaManager(BaseActivity activity) {
        this.activity = activity;
    }

    public RxJavaManager defError() {
        onError = e -> activity.showError(String.valueOf(e.getMessage()));
        return this;
    }

    public RxJavaManager doOnError(Consumer<Throwable> consumer) {
        Consumer<Throwable> previous = onError;
        onError = previous == null ? consumer : e -> {
            previous.accept(e);
            consumer.accept(e);
        };
        return this;
    }

    public RxJavaManager doFinally(Action action) {
        onFinally = action;
        return this;
    }
}
