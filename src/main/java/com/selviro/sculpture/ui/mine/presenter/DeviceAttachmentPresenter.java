/*
 * Requests OTA data for one device name and passes the result to the view. The success callback
 * forwards the BaseDTO data as a GetOatDTO, while the failure callback forwards only the response
 * code and drops the message.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetOatDTO;
import com.selviro.sculpture.ui.mine.contract.IDeviceAttachmentContract;

public class DeviceAttachmentPresenter extends BasePresenter<IDeviceAttachmentContract.View> implements IDeviceAttachmentContract.Presenter{
    public DeviceAttachmentPresenter(IDeviceAttachmentContract.View mView) {
        super(mView);
    }

    @Override
    public void OnGetOat(String devicename) {
        // The device name goes to GetOta as given, with no null or empty check here.
        addDisposable(apiServer.GetOta(devicename), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object obj) {
                mView.OnGetOat(((BaseDTO<GetOatDTO>) obj).getData());
            }

            @Override
            public void onErrorTow(Object obj) {
                mView.OnGetOatFail(((BaseDTO<?>) obj).getCode());
            }
        });

    }
}
