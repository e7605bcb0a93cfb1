/*
 * Shows picked media as image tiles, with a trailing add tile that asks the host to pick more. The
 * last list item is always drawn as the add tile, so the constructor seeds an empty list with a
 * blank LocalMedia. Picks appear as images only when they sit before that placeholder.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.base.adapter.RecyclerHolder;
import com.selviro.sculpture.utils.GlideImageLoader;
import com.selviro.sculpture.utils.JsonUtils;

import java.util.List;

public class UploadingMaterialAdapter extends CommonRecyclerAdapter<LocalMedia>{
    public UploadingMaterialAdapter(Activity context, int layoutId, List<LocalMedia> list) {
        super(context, layoutId, list);
        // This mutates the caller's list, so the host sees the placeholder too.
        if(list.size() == 0){
            list.add(new LocalMedia());
        }
    }

    @Override
    public void convert(RecyclerHolder holder, LocalMedia item, int position) {
        LogUtils.e("位数"+position+"图片数据"+ JsonUtils.JsonAnalysis(item)+"数组长度"+list.size());

        // Example: with two picks plus the placeholder, the size is 3 and only position 2 gets the
        // add drawable.
        if(position == list.size()-1){
            GlideImageLoader.showGlideThreeError(context, R.drawable.add_material3x, (ImageView)holder.getView(R.id.item_uploading_img));
            holder.getView(R.id.item_uploading_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // myInterface must be set before the add tile is tapped; the tapped
                    // placeholder item is passed along.
                    myInterface.selsect(item);
                }
            });
        }else {
            LogUtils.e("选中图片--"+position);
            Log.e("UploadingMaterial", "convert: "+item.getPath()+"-----"+item.getRealPath());
            // Picked images load from getRealPath, not getPath. A recycled add tile loses its tap.
            holder.getView(R.id.item_uploading_img).setOnClickListener(null);
            GlideImageLoader.showGlideError(context, item.getRealPath(), (ImageView) holder.getView(R.id.item_uploading_img));
        }
    }

    /**
     * Receives add-tile taps; it is set through setMyInterface.
     */
    private myInterface myInterface;
    public void setMyInterface(UploadingMaterialAdapter.myInterface myInterface){
        this.myInterface = myInterface;
    }
    public interface myInterface{
        void selsect(LocalMedia item);
    }
}
