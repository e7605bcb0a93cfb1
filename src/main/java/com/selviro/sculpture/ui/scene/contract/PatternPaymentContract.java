/*
 * Defines two order steps, creating and paying an order. Each presenter call takes a PayOrderDto,
 * and each has a success and a failure callback on the view.
 */
package com.selviro.sculpture.ui.scene.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.PayOrderDto;

public interface PatternPaymentContract {
    /**
     * Create success returns a PayOrderDto, while pay success carries an untyped Object that
     * callers must cast themselves.
     */
    interface View extends BaseContract.BaseView {
        /**
         * 成功回调接口   创建订单
         *
         * @param payOrderDto
         */
        void OnCreateOrderSucceed(PayOrderDto payOrderDto);

        /**
         * 失败回调接口 创建订单
         *
         * @param errorMessage
         */
        void OnCreateOrderFail(String errorMessage);

        /**
         * 成功回调接口   支付订单
         *
         * @param object
         */
        void OnPayOrderSucceed(Object object);

        /**
         * 失败回调接口 支付订单
         *
         * @param errorMessage
         */
        void OnPayOrderFail(String errorMessage);
    }

    /**
     * Both calls share the same DTO type, so one PayOrderDto instance can be passed to each.
     */
    interface Presenter extends BaseContract.BasePresenter<PatternPaymentContract.View> {
        /**
         * 创建订单
         */
        void CreateOrder(PayOrderDto payOrderDto);


        /**
         * 支付订单
         */
        void PayOrder(PayOrderDto payOrderDto);
    }
}
