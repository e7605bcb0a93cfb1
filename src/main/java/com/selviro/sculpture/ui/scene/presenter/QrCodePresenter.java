/*
 * Attaches the QrCodeContract view to a presenter that contributes nothing beyond its
 * BasePresenter constructor.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.scene.contract.QrCodeContract;

/**
 * description ：二维码界面的逻辑
 */
public class QrCodePresenter extends BasePresenter<QrCodeContract.View> implements QrCodeContract.Presenter {
    public QrCodePresenter(QrCodeContract.View view) {
        super(view);
    }
}
