/*
 * Shows the price of a paid material and lets the user pay for it by picking a row from a list of
 * pay ways. Picking a row stores its index in payWay and asks the presenter to create an order for
 * the material. When the order returns, a pay request carrying the order id and pay way is sent.
 * Its answer becomes a WeChat payment when payWay is 1 or an Alipay payment when it is 0. Both
 * paths register a result listener that shows a toast and closes the screen, though the WeChat
 * path only does so when the app is installed.
 */
package com.selviro.sculpture.ui.scene.view;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.PatternPaymentAdapter;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.model.GetMaterialRecordsDTO;
import com.selviro.sculpture.model.PayOrderDto;
import com.selviro.sculpture.model.WeiXinDto;
import com.selviro.sculpture.pay.PayUtils;
import com.selviro.sculpture.ui.scene.contract.PatternPaymentContract;
import com.selviro.sculpture.ui.scene.presenter.PatternPaymentPresenter;
import com.selviro.sculpture.utils.FileUtil;
import com.selviro.sculpture.utils.JsonUtils;
import com.selviro.sculpture.view.TitleBarScene;

import java.util.ArrayList;
import java.util.List;

public class PatternPaymentActivity extends BaseActivity<PatternPaymentPresenter> implements PatternPaymentContract.View {

    @BindView(R.id.bar_scene)
    TitleBarScene bar_scene;
    @BindView(R.id.pp_recycler)
    RecyclerView pp_recycler;
    @BindView(R.id.tv_money)
    TextView tv_money;
    /**
     * The payWays order sets payWay: 0 is R.string.zfb, 1 is R.string.wx, 2 is R.string.visa.
     * Reordering these adds breaks the pay-way mapping below.
     */
    List<String> payWays = new ArrayList<>();
    PatternPaymentAdapter adapter;
    /**
     * Holds the index of the tapped row. It must survive from the tap until the pay answer,
     * because OnCreateOrderSucceed and OnPayOrderSucceed both branch on it.
     */
    private int payWay;
    /**
     * Replaced in init by what getString() returns. The null checks in init and select cover a
     * null result there.
     */
    private GetMaterialRecordsDTO getMaterialRecordsDTO = new GetMaterialRecordsDTO();

    @Override
    protected PatternPaymentPresenter createPresenter() {
        return new PatternPaymentPresenter(this);
    }

    @Override
    protected void init() {
        PayUtils.getInstance(this);
        bar_scene.setTitleText(R.string.pattern_payment);
        bar_scene.setOnStepOnClick(new TitleBarScene.OnStepOnClick() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        // This is the no-argument getString(), unlike the Context.getString(int) used for the row
        // labels. Its result is cast to the material record.
        getMaterialRecordsDTO = (GetMaterialRecordsDTO) getString();
        if (getMaterialRecordsDTO!=null) {
            tv_money.setText(getMaterialRecordsDTO.getMaterialPrice().toString());
        }
        LogUtils.e("付费素材支付数据" + JsonUtils.JsonAnalysis(getMaterialRecordsDTO));
        initRecycler();
    }

    private void initRecycler() {

        payWays.add(getString(R.string.zfb));
        payWays.add(getString(R.string.wx));
        payWays.add(getString(R.string.visa));
        adapter = new PatternPaymentAdapter(this, R.layout.item_pattern_payment, payWays);
        pp_recycler.setLayoutManager(new LinearLayoutManager(this));
        pp_recycler.setAdapter(adapter);
        adapter.setMyInterface(new PatternPaymentAdapter.myInterface() {
            @Override
            public void select(int pos) {
                // The index is stored before the request is sent, since the order callbacks read
                // payWay to decide how to pay.
                payWay = pos;
                if (getMaterialRecordsDTO != null) {
                    PayOrderDto payOrderDto = new PayOrderDto();
                    payOrderDto.setMaterialId(getMaterialRecordsDTO.getId());
                    mPresenter.CreateOrder(payOrderDto);
                }
            }
        });
    }

    @Override
    public void OnCreateOrderSucceed(PayOrderDto data) {
        LogUtils.e("创建订单成功" + JsonUtils.JsonAnalysis(data));
        // A fresh PayOrderDto carries only the order id, pay way and source type to PayOrder. The
        // create request carried only the material id.
        PayOrderDto payOrderDto = new PayOrderDto();
        payOrderDto.setOrderId(data.getOrderId());
        // For example, tapping the second row gives payWay 1 and sends "WE_CHAT_PAY".
        if (payWay == 0) {
            payOrderDto.setPayWay("ALI_PAY");
        } else if (payWay == 1) {
            payOrderDto.setPayWay("WE_CHAT_PAY");
        }
        //设备来源为安卓设备
        payOrderDto.setSourceType("APP");

        mPresenter.PayOrder(payOrderDto);
    }

    @Override
    public void OnCreateOrderFail(String msg) {

    }

    @Override
    public void OnPayOrderSucceed(Object data) {
        LogUtils.e("支付订单数据返回" + JsonUtils.JsonAnalysis(data));
        // The answer arrives as an untyped Object. A Gson round trip to JSON and back re-reads it
        // as the class each pay way needs: WeiXinDto for WeChat, or PayOrderDto, whose pay_data
        // string feeds Alipay.
        if (payWay == 1) {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            showPay(gson.fromJson(json, WeiXinDto.class));
        } else if (payWay == 0) {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            String payData = gson.fromJson(json, PayOrderDto.class).getPay_data();
            payZhiFuBao(payData);
        }
    }

    @Override
    public void OnPayOrderFail(String msg) {

    }

    private void payZhiFuBao(String data) {
        LogUtils.e("支付宝参数：" + data);
        PayUtils.startAlipayPay(PatternPaymentActivity.this, data);
        listenPayResult();
    }

    /**
     * Both ways answer through the shared PayUtils listener.
     */
    private void listenPayResult() {
        // A new PayUtils instance receives the listener. Each outcome maps to its own toast text
        // and then closes this screen.
        PayUtils payUtils = new PayUtils();
        payUtils.setListener(new PayUtils.OnPayResultListener() {
            @Override
            public void OnSuccess() {
                finishActivity("支付成功");
            }

            @Override
            public void OnCancel() {
                finishActivity("支付取消");
            }

            @Override
            public void OnFailed() {
                finishActivity("支付失败");
            }
        });
    }

    private void showPay(WeiXinDto data) {
        if (payWay==1){
            // com.tencent.mm is the WeChat app's package. Without it, only a toast is shown, no
            // listener is set and the screen stays open for another choice.
            if (!FileUtil.hasApp(this, "com.tencent.mm")) {
                showToast(getString(R.string.no_weixin_app));
            } else {
                listenPayResult();
                PayUtils.payWeiXin(data);
            }
        }
    }




    @Override
    protected int setLayoutId() {
        return R.layout.activity_pattern_payment;
    }

    /**
     * Success, cancel and failure all end here, so every pay outcome leaves this screen.
     */
    private void finishActivity(String message) {
        showToast(message);
        PatternPaymentActivity.this.finish();
    }
}
