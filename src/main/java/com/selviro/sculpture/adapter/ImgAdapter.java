/*
 * Binds a list of ImgBean to item_img rows. The layout is fixed here rather than passed in, and
 * convert sets nothing, so each row shows the layout exactly as inflated.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.base.adapter.RecyclerHolder;
import com.selviro.sculpture.bean.ImgBean;

import java.util.List;

public class ImgAdapter extends CommonRecyclerAdapter<ImgBean> {
    public ImgAdapter(Activity context, List<ImgBean> datas) {
        super(context, R.layout.item_img, datas);
    }

    @Override
    public void convert(RecyclerHolder holder, ImgBean bean, int position) {

    }

}
