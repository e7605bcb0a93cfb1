/*
 * Lists payment methods, each with a text label and an icon chosen by its position in the list. A
 * tap on a row's checkbox passes that position to the myInterface callback. The order of the
 * labels in datas must match the fixed icon order.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.base.adapter.RecyclerHolder;

import java.util.List;

public class PatternPaymentAdapter extends CommonRecyclerAdapter<String> {
    /**
     * The field shares its name with its interface type.
     */
    private myInterface myInterface;
    public PatternPaymentAdapter(Activity context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerHolder holder, String s, int position) {
        holder.setText(R.id.pp_text,s);
        ImageView imageView=(ImageView)holder.getView(R.id.pp_iv);
        // Icons are picked by index, so 0, 1 and 2 map to three fixed drawables. A row at index 3
        // or more gets no setImageResource call and keeps the layout's image or one left on a
        // recycled view.
        if (position==0){
            imageView.setImageResource(R.drawable.zfb3x);
        }else if (position==1){
            imageView.setImageResource(R.drawable.vx3x);
        }else if (position==2){
            imageView.setImageResource(R.drawable.visa3x);
        }

        holder.getView(R.id.checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setMyInterface must have been called before a tap, as the callback is used
                // without a null check.
                myInterface.select(position);
            }
        });


    }

    public interface myInterface{
        void select(int position);
    }

    public void setMyInterface(PatternPaymentAdapter.myInterface myInterface) {
        this.myInterface = myInterface;
    }
}
