/*
 * Lists available update entries by version name, each row with an update button. A tap on the
 * button reports the row's position to an optional listener. The listener can be set before or
 * after binding, because it is read at tap time.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.base.adapter.RecyclerHolder;
import com.selviro.sculpture.bean.OtaBean;

import java.util.List;

public class OtaListAdapter extends CommonRecyclerAdapter<OtaBean> {
    private OtaOnClickListener otaOnClickListener;

    public void setOtaOnClickListener(OtaOnClickListener otaOnClickListener) {
        this.otaOnClickListener = otaOnClickListener;
    }

    public OtaListAdapter(Activity context, List<OtaBean> data) {
        super(context, R.layout.item_ota_list, data);
    }

    @Override
    public void convert(RecyclerHolder holder, OtaBean bean, int position) {


        holder.setText(R.id.otaname,bean.versionName);
        // The lambda captures the position given at bind time, so it reports where the row was
        // when last bound.
        holder.getView(R.id.update_bt).setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (otaOnClickListener != null)
                otaOnClickListener.otaUpdateOnClick(position);
        });
    }

    public interface OtaOnClickListener {
        void otaUpdateOnClick(int position);
    }
}
