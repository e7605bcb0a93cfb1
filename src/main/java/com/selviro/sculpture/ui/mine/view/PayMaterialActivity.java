/*
 * Shows the user's pay orders. init sets the title and asks PayMaterialPresenter for the first
 * page. The presenter answers through OnGetPayMaterialSucceed, which builds the list, or
 * OnGetPayMaterialFail, which shows the error as a toast. Selecting a row opens PayOrderActivity
 * with that order record.
 */
package com.selviro.sculpture.ui.mine.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.MinePayMaterialAdapter;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetPayOrderDto;
import com.selviro.sculpture.model.GetPayOrderRecordsDto;
import com.selviro.sculpture.ui.mine.contract.IPayMaterialContract;
import com.selviro.sculpture.ui.mine.presenter.PayMaterialPresenter;
import com.selviro.sculpture.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PayMaterialActivity extends BaseActivity<PayMaterialPresenter> implements IPayMaterialContract.View {
    @BindView(R.id.recycler_material)
    RecyclerView recycler_material;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    private List<String> list = new ArrayList<>();
    private MinePayMaterialAdapter payMaterialAdapter;

    @Override
    protected void init() {
        title_bar.setTitle(R.string.pay_order);
        initNetRequest();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine_material;
    }

    @Override
    protected PayMaterialPresenter createPresenter() {
        return new PayMaterialPresenter(this);
    }

    private void initNetRequest() {
        // Requests page 1 with 10 records in descending order, so only the first ten orders are
        // loaded, and this screen pages no further.
        GetMaterialDTO getMaterialDTO = new GetMaterialDTO();
        getMaterialDTO.setCurrent(1);
        getMaterialDTO.setDesc(true);
        getMaterialDTO.setSize(10);
        getMaterialDTO.setSort("");
        mPresenter.GetPayMaterial(getMaterialDTO);
    }

    /**
     * A new layout manager and a new adapter are created on each call, so a repeated success
     * replaces the list rather than adding to it.
     */
    private void initRecyclerView(List<GetPayOrderRecordsDto> data) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_material.setLayoutManager(manager);
        payMaterialAdapter = new MinePayMaterialAdapter(PayMaterialActivity.this, R.layout.item_material, data);
        recycler_material.setAdapter(payMaterialAdapter);
        payMaterialAdapter.setClick(new MinePayMaterialAdapter.OnButtonOnClick() {
            // Button taps on a row do nothing; only select acts.
            @Override
            public void onClick(int position) {
            }

            @Override
            public void select(GetPayOrderRecordsDto  order) {
                // The chosen record is passed to showActivity together with the target class.
                showActivity(PayOrderActivity.class, order);
            }
        });
    }

    @Override
    public void OnGetPayMaterialSucceed(GetPayOrderDto data) {
        // The records from getRecords become the adapter's rows as they are.
        initRecyclerView(data.getRecords());
    }

    @Override
    public void OnGetPayMaterialFail(String error) {
        showToast(error);
    }
}
