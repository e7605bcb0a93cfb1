/*
 * Shows one paid order's details. init sets the title, takes the order record from getString, logs
 * it as JSON, and only then fills the views. initView reads dto in every line, so it must run
 * after the assignment. It shows the material image, the actual amount, the order id, the payment
 * time and, for one pay-way code, the payment method.
 */
package com.selviro.sculpture.ui.mine.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.model.GetPayOrderRecordsDto;
import com.selviro.sculpture.ui.mine.contract.IPayOrderContract;
import com.selviro.sculpture.ui.mine.presenter.PayOrderPresenter;
import com.selviro.sculpture.utils.GlideImageLoader;
import com.selviro.sculpture.utils.JsonUtils;
import com.selviro.sculpture.view.TitleBar;

public class PayOrderActivity extends BaseActivity<PayOrderPresenter> implements IPayOrderContract.View {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_order_code)
    TextView tv_order_code;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_way)
    TextView tv_order_way;
   @BindView(R.id.img_material)
    ImageView img_material;

   //支付订单信息
   private GetPayOrderRecordsDto dto;
    @Override
    protected PayOrderPresenter createPresenter() {
        return new PayOrderPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine_pay_order;
    }

    @Override
    protected void init() {
        title_bar.setTitle(R.string.pay_order);
        // The returned value is cast to GetPayOrderRecordsDto; an object of any other type makes
        // this line throw ClassCastException.
        dto= (GetPayOrderRecordsDto) getString();
        initNetRequest();
        initView();
    }

    private void initNetRequest() {
        // Only logs the record serialized by JsonUtils; no request is sent here.
        LogUtils.e("传出来"+ JsonUtils.JsonAnalysis(dto));
    }

    private void initView() {
        GlideImageLoader.showGlideError(this,dto.getMaterialImageUrl(),img_material);

        tv_money.setText(dto.getActualPay().toString());
        // Each line joins a localized label, " : " and the value, e.g. label "Order ID" with id
        // 12345 gives "Order ID : 12345".
        tv_order_code.setText(getResources().getString(R.string.order_id) + " : " +dto.getOrderId());
        tv_order_time.setText(getResources().getString(R.string.establish_time) + " : " +dto.getPaymentTime());
        // Only pay-way 0 writes a method label; for any other value tv_order_way keeps whatever
        // text it already had.
        if(dto.getPayWay()==0){
        tv_order_way.setText(getResources().getString(R.string.pay_way) + " : "+getResources().getString(R.string.zhifubao_text));
        }
    }
}
