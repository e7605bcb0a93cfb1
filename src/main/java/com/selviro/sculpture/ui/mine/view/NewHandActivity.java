/*
 * Shows the new-user guide as a vertical list of three rows, all carrying the same video_guide
 * text, drawn by NewHandAdapter with the item_hand layout. The screen makes no requests, so it
 * builds no presenter.
 */
package com.selviro.sculpture.ui.mine.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.NewHandAdapter;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.ui.mine.contract.INewHandContract;
import com.selviro.sculpture.ui.mine.presenter.NewHandPresenter;
import com.selviro.sculpture.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class NewHandActivity extends BaseActivity<NewHandPresenter> implements INewHandContract.View {
    @BindView(R.id.recycler_hand)
    RecyclerView recycler_hand;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    private List<String> list = new ArrayList<>();
    private NewHandAdapter newHandAdapter;

    @Override
    protected void init() {
        title_bar.setTitle(getString(R.string.new_guidelines));
        // Three copies of one string give the adapter three rows. Changing the loop count changes
        // the row count.
        for (int i = 0; i < 3; i++) {
            list.add(getString(R.string.video_guide));
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_hand.setLayoutManager(manager);
        // The adapter receives this list instance, so its rows are the entries added above before
        // it was attached.
        newHandAdapter = new NewHandAdapter(NewHandActivity.this, R.layout.item_hand, list);
        recycler_hand.setAdapter(newHandAdapter);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine_hand;
    }

    @Override
    protected NewHandPresenter createPresenter() {
        // Nothing in this screen reads mPresenter, so null is returned in place of a presenter.
        return null;
    }
}
