/*
 * Drives the order and payment steps for the PatternPaymentContract view through two server calls.
 * CreateOrder sends a PayOrderDto and returns the created order. PayOrder sends a PayOrderDto and
 * returns the raw response data. Each call registers its request with addDisposable and routes the
 * outcome to a matching succeed callback, or to a fail callback that carries the BaseDTO message.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.PayOrderDto;
import com.selviro.sculpture.ui.scene.contract.PatternPaymentContract;
import com.selviro.sculpture.utils.JsonUtils;

public class PatternPaymentPresenter extends BasePresenter<PatternPaymentContract.View> implements PatternPaymentContract.Presenter {
    public PatternPaymentPresenter(PatternPaymentContract.View view) {
        super(view);
    }

    /**
     * 创建订单
     */
    @Override
    public void CreateOrder(PayOrderDto dto) {
        addDisposable(apiServer.CreateOrder(dto), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object o) {
                // The data is cast to PayOrderDto, so the create response must carry an order
                // object in that shape.
                mView.OnCreateOrderSucceed((PayOrderDto) ((BaseDTO) o).getData());
            }

            @Override
            public void onErrorTow(Object o) {
                // Failures report the server message string rather than the code.
                mView.OnCreateOrderFail(((BaseDTO) o).getMsg());
            }

        });
    }

    /**
     * 支付订单
     */
    @Override
    public void PayOrder(PayOrderDto dto) {
        // The whole request DTO is serialised into the error-level log before the call is made.
        LogUtils.e("支付请求数据" + JsonUtils.JsonAnalysis(dto));
        addDisposable(apiServer.PayOrder(dto), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object o) {
                // The data is passed on uncast, so its type is left for the view to interpret.
                mView.OnPayOrderSucceed(((BaseDTO) o).getData());
            }

            @Override
            public void onErrorTow(Object o) {
                mView.OnPayOrderFail(((BaseDTO) o).getMsg());
            }
        });
    }
}
