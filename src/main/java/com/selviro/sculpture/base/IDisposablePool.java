/*
 * Collects RxJava Disposables so they can be cleared as one pool.
 */
package com.selviro.sculpture.base;

import io.reactivex.disposables.Disposable;

public interface IDisposablePool {
    //添加到订阅池
    void addDisposable(Disposable disposable);

    //清空订阅池
    void clearPool();
}
