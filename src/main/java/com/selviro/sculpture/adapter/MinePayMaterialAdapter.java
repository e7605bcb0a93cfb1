/*
 * Lists payment orders, one row each with the order id, the creation time, the price with a
 * currency unit, and a circular material image. The text labels come from string resources.
 * Tapping a row's layout passes that row's order to select on the listener set through setClick.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.base.adapter.RecyclerHolder;
import com.selviro.sculpture.model.GetPayOrderRecordsDto;
import com.selviro.sculpture.utils.GlideImageLoader;

import java.util.List;

public class MinePayMaterialAdapter extends CommonRecyclerAdapter<GetPayOrderRecordsDto> {
    private OnButtonOnClick onButtonOnClick ;

    public void setOnButtonOnClick(OnButtonOnClick onButtonOnClick) {
        this.onButtonOnClick = onButtonOnClick;
    }

    public MinePayMaterialAdapter(Activity context, int layoutId, List<GetPayOrderRecordsDto> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerHolder holder, GetPayOrderRecordsDto getPayOrderRecordsDto, int position) {
        // Produces text like "<order_id label>:12345", with the label taken from resources so it
        // follows the app language.
        holder.setText(R.id.tv_order_code,this.getContext().getResources().getString(R.string.order_id)+":"+getPayOrderRecordsDto.getOrderId());
        holder.setText(R.id.tv_time,getPayOrderRecordsDto.getCreateTime());
        // Produces text like "19.9 <unit>"; a null price throws at toString.
        holder.setText(R.id.tv_price,getPayOrderRecordsDto.getOrderPrice().toString()+" "+context.getResources().getString(R.string.unit));
        GlideImageLoader.showGlideCircleError(context,getPayOrderRecordsDto.getMaterialImageUrl(), (ImageView) holder.getView(R.id.img_material));
        LinearLayout payMaterialLayout=(LinearLayout) holder.getView(R.id.lv_pay_material);
        payMaterialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClick must have been called before any row is tapped, because click is used
                // without a null check.
                click.select(getPayOrderRecordsDto);
            }
        });
    }

    public interface OnButtonOnClick {
       void onClick(int position);
       void select(GetPayOrderRecordsDto order );

    }

    /**
     * Assigned only through setClick; this is the listener that row taps reach.
     */
    private OnButtonOnClick click ;

   public void setClick(OnButtonOnClick click){
       this.click = click;
   }
}
