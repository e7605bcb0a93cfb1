/*
 * Shows a plain list of strings, writing each one into the tv_name view of a layout chosen by the
 * caller.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.base.adapter.RecyclerHolder;

import java.util.List;

public class NewHandAdapter extends CommonRecyclerAdapter<String> {
    public NewHandAdapter(Activity context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerHolder holder, String s, int position) {
        holder.setText(R.id.tv_name,s);
    }

}
