/*
 * Shows the priced materials in a vertical list. initData asks the presenter for them, and the
 * success callback builds the adapter from the returned records. Tapping a row's pay button hands
 * that record to the payment screen, and a failed request is only logged, so the list stays empty.
 */
package com.selviro.sculpture.ui.main.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.PayMaterialAdapter;
import com.selviro.sculpture.base.BaseFragment;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetMaterialRecordsDTO;
import com.selviro.sculpture.ui.main.contract.PayMateriaContract;
import com.selviro.sculpture.ui.main.presenter.PayMaterialPresenter;
import com.selviro.sculpture.ui.scene.view.PatternPaymentActivity;

import java.util.List;

/**
 * 描述	      付费素材: the priced materials; a row's pay button opens the payment screen with its record.
 */
public class PayMaterialFragment extends BaseFragment<PayMaterialPresenter> implements PayMateriaContract.View {

    private int value = 0;

    /**
     * Android recreates fragments through the no-argument constructor, and value then keeps its
     * default of 0.
     */
    public PayMaterialFragment() {
    }

    public PayMaterialFragment(int value) {
        this.value = value;
    }

    @BindView(R.id.pay_recycler)
    RecyclerView pay_recycler;
    private PayMaterialAdapter payMaterialAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_material;
    }

    @Override
    protected void initData() {
        initNetRequest();
    }

    @Override
    protected PayMaterialPresenter createPresenter() {
        return new PayMaterialPresenter(this);
    }

    private void initNetRequest() {
        // Every state other than "FREE" lists the priced materials.
        mPresenter.GetMaterial(1, 9999, true, "", "PAY");
    }

    /**
     * Runs on each success and builds a new adapter over the returned records, so a later success
     * replaces the list rather than adding to it.
     */
    private void initRecyclerView(List<GetMaterialRecordsDTO> records) {
        payMaterialAdapter = new PayMaterialAdapter(getActivity(), R.layout.item_pay_material, records);
        pay_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        pay_recycler.setAdapter(payMaterialAdapter);
        payMaterialAdapter.setOnButtonOnClick(new PayMaterialAdapter.OnButtonOnClick() {
            @Override
            public void onClick(int position) {
            }

            @Override
            public void selectMaterial(GetMaterialRecordsDTO materialRecordsDTO) {
                // The whole record object goes to the payment screen as its extra.
                showActivity(PatternPaymentActivity.class, materialRecordsDTO);
            }
        });
    }

    @Override
    public void OnGetMaterialSucceed(GetMaterialDTO dto) {
        initRecyclerView(dto.getRecords());
    }

    @Override
    public void OnGetMaterialFail(String message) {
        // Only a log entry is written; the user sees no message and the list stays as it was.
        LogUtils.e("请求失败" + message);
    }
}
