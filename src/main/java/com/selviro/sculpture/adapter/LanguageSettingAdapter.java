/*
 * Lists languages with a checkbox that mirrors each bean's own selected flag. The checkbox is made
 * non-clickable, so it only changes when the bean's flag changes and the list is rebound.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;
import android.widget.CheckBox;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.base.adapter.RecyclerHolder;
import com.selviro.sculpture.bean.LanguageBean;

import java.util.List;

public class LanguageSettingAdapter extends CommonRecyclerAdapter<LanguageBean> {
    /**
     * Starts at -1, meaning no position has been passed to setSelect yet.
     */
    private int select=-1;
  
    
    public LanguageSettingAdapter(Activity context, int layoutId, List<LanguageBean> datas) {
        super(context, layoutId, datas);
    }
    
    @Override
    public void convert(RecyclerHolder holder, LanguageBean bean, final int position) {
        holder.setText(R.id.text_view,bean.getLanguage());
        CheckBox checkBox= (CheckBox)holder.getView(R.id.cb_protocol);
        checkBox.setChecked(bean.isSelect());
        checkBox.setClickable(false);

    }

    /**
     * notifyDataSetChanged rebinds every row, so all checkboxes are redrawn from their beans'
     * flags.
     */
    public void setSelect(int position){
        select=position;
        notifyDataSetChanged();
    }
    
}
