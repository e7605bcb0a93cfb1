/*
 * Shows the user's paid materials in a vertical list. initData asks the presenter for the first
 * page of ten items in descending order. The success callback builds the adapter from the returned
 * records. Tapping an item's use button opens SceneImgActivity with a local path for that item's
 * image.
 */
package com.selviro.sculpture.ui.main.view;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.BuyMaterialAdapter;
import com.selviro.sculpture.base.BaseFragment;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetMaterialRecordsDTO;
import com.selviro.sculpture.ui.main.contract.BuyMateriaContract;
import com.selviro.sculpture.ui.main.presenter.BuyMaterialPresenter;
import com.selviro.sculpture.ui.scene.view.SceneImgActivity;
import com.selviro.sculpture.utils.FileUtil;

import java.util.List;

/**
 * 描述	      付费素材
 */
public class BuyMaterialFragment extends BaseFragment<BuyMaterialPresenter> implements BuyMateriaContract.View {

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it at 0.
     */
    private int value = 0;

    public BuyMaterialFragment() {
    }

    public BuyMaterialFragment(int value) {
        this.value = value;
    }

    @BindView(R.id.buy_recycler)
    RecyclerView buy_recycler;
    private BuyMaterialAdapter buyMaterialAdapter;

    private List<GetMaterialRecordsDTO> list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_material;
    }

    @Override
    protected void initData() {
        initNetRequest();
    }

    @Override
    protected BuyMaterialPresenter createPresenter() {
        return new BuyMaterialPresenter(this);
    }

    private void initNetRequest() {

        GetMaterialDTO dto = new GetMaterialDTO();
        // Page numbering starts at 1. With a size of 10, only the first ten records are requested,
        // and no later page is loaded.
        dto.setCurrent(1);//当前页码
        dto.setDesc(true);//是否降序
        dto.setSize(10);//每页显示数量
        dto.setSort("");//排序字段

        mPresenter.GetBuyMateria(dto);
    }

    private void initRecyclerView(List<GetMaterialRecordsDTO> list) {

        // A new adapter is built on each successful response, so the list shows exactly the
        // records of the latest reply.
        buyMaterialAdapter = new BuyMaterialAdapter(getActivity(), R.layout.item_buy_material, list);
        buy_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        buy_recycler.setAdapter(buyMaterialAdapter);

        buyMaterialAdapter.setOnUseButtonClick(new BuyMaterialAdapter.OnUseButtonClick() {
            @Override
            public void onClick(GetMaterialRecordsDTO getMaterialRecordsDTO) {
                // SceneImgActivity reads a picture path under "value": the image is fetched off
                // the main thread and its path handed over, as the free list does.
                new Thread(() -> {
                    Intent intent = new Intent(getActivity(), SceneImgActivity.class);
                    // The stored URL is first decoded with FileUtil.decode, and then
                    // FileUtil.getImagePath turns it into a path for the host activity.
                    intent.putExtra("value", FileUtil.getImagePath(FileUtil.decode(getMaterialRecordsDTO.getMaterialImageUrl()), getActivity()));
                    startActivity(intent);
                }).start();
            }
        });
    }


    @Override
    public void OnGetBuyMateriaSucceed(GetMaterialDTO dto) {
        initRecyclerView(dto.getRecords());
    }

    @Override
    public void OnGetBuyMateriaFail(String message) {

    }

}
