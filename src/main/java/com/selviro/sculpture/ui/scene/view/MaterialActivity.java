/*
 * Hosts three material fragments in frag_container and shows one at a time through a RadioGroup of
 * tabs. It uses hide/show, so a fragment keeps its views once added. Only the first fragment is
 * added at start; the others are added on their first selection. The "value" extra goes to each
 * fragment's constructor. The title bar's right button opens UploadingMaterialActivity.
 */
package com.selviro.sculpture.ui.scene.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.ui.main.view.BuyMaterialFragment;
import com.selviro.sculpture.ui.main.view.GratisMaterialFragment;
import com.selviro.sculpture.ui.main.view.PayMaterialFragment;
import com.selviro.sculpture.ui.scene.contract.MaterialContract;
import com.selviro.sculpture.ui.scene.presenter.MaterialPresenter;
import com.selviro.sculpture.view.TitleBar;

public class MaterialActivity extends BaseActivity<MaterialPresenter> implements  MaterialContract.View {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rg)
    RadioGroup rg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init adds the tabs' fragments anew, so the old screen's are not restored with it; the
        // chosen tab comes back with the RadioGroup's state.
        super.onCreate(null);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_material;
    }

    @Override
    protected MaterialPresenter createPresenter() {
        return new MaterialPresenter(this);
    }

    @Override
    protected void init() {
        title_bar.setTitle(getString(R.string.free_stuff));
        title_bar.setRightBtnText(R.string.upload_material);
        title_bar.setRightCallback(v -> uploadingMaterial());
        initFragments();
    }

    private void uploadingMaterial() {
        showActivity(UploadingMaterialActivity.class);
    }

    /**
     * Order gratis, pay, buy, matching the indices 0, 1 and 2 that the tab listener uses.
     */
    Fragment[] fragments;
    Fragment gratisFragment;
    Fragment payFragment;
    Fragment buyFragment;

    /**
     * Starts at 0 because gratisFragment is the one shown first.
     */
    int currentPosition = 0;
    /**
     * Defaults to 0 when the intent has no "value" extra.
     */
    int value = 0;

    private void initFragments() {
        Intent intent = getIntent();
        if (intent!=null){
            value = intent.getIntExtra("value",0);
        }
        gratisFragment = new GratisMaterialFragment(value);
        payFragment = new PayMaterialFragment(value);
        buyFragment = new BuyMaterialFragment(value);
        fragments = new Fragment[]{gratisFragment, payFragment, buyFragment};
        getSupportFragmentManager().beginTransaction().add(R.id.frag_container, gratisFragment).show(gratisFragment).commit();

        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.material_a:
                    // Choosing the tab already shown does nothing. currentPosition is the index of
                    // the visible fragment and must match the order of fragments.
                    if (currentPosition != 0) {
                        switchFragment(currentPosition, 0);
                        currentPosition = 0;
                    }
                    break;

                case R.id.material_b:
                    if (1 != currentPosition) {
                        switchFragment(currentPosition, 1);
                        currentPosition = 1;
                    }
                    break;

                case R.id.material_c:
                    if (2 != currentPosition) {
                        switchFragment(currentPosition, 2);
                        currentPosition = 2;
                    }
                    break;

            }
        });
    }


    /**
     * For example, going from 0 to 2 the first time hides gratisFragment, adds buyFragment and
     * shows it. A later return to 2 only shows it. commitAllowingStateLoss still commits after
     * state has been saved, at the cost of the transaction possibly not being restored.
     */
    private void switchFragment(int hideIndex, int showIndex) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[hideIndex]);
        if (!fragments[showIndex].isAdded()) {
            transaction.add(R.id.frag_container, fragments[showIndex]);
        }
        transaction.show(fragments[showIndex]).commitAllowingStateLoss();
    }

  
}
