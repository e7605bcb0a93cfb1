/*
 * Binds material purchase records to list rows: each row shows the price and a circular image
 * whose URL arrives Base64-encoded and AES-encrypted and is decrypted before loading. Tapping a
 * row's pay button reports the position and the record to an optional OnButtonOnClick listener set
 * by the host.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.base.adapter.RecyclerHolder;
import com.selviro.sculpture.model.GetMaterialRecordsDTO;
import com.selviro.sculpture.utils.AESUtils;
import com.selviro.sculpture.utils.Base64Utils;
import com.selviro.sculpture.utils.GlideImageLoader;

import java.util.List;

public class PayMaterialAdapter extends CommonRecyclerAdapter<GetMaterialRecordsDTO> {
    /**
     * Optional; while it is null, pay button taps do nothing.
     */
    private PayMaterialAdapter.OnButtonOnClick onButtonOnClick;

    public void setOnButtonOnClick(PayMaterialAdapter.OnButtonOnClick onButtonOnClick) {
        this.onButtonOnClick = onButtonOnClick;
    }

    private Activity activity;

    public PayMaterialAdapter(Activity context, int layoutId, List<GetMaterialRecordsDTO> list) {
        super(context, layoutId, list);
        activity = context;
    }

    @Override
    public void convert(RecyclerHolder holder, GetMaterialRecordsDTO item, int position) {
        holder.setText(R.id.tv_money, item.getMaterialPrice().toString());
        // decode runs on every bind, so a record scrolled back into view is decrypted again.
        GlideImageLoader.showGlideCircleError(activity, decode(item.getMaterialImageUrl()), (ImageView) holder.getView(R.id.img_material));
        holder.getView(R.id.pay_material_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonOnClick != null) {
                    // The listener gets two calls per tap, the position first and then the record.
                    onButtonOnClick.onClick(position);
                    onButtonOnClick.selectMaterial(item);
                }
            }
        });
    }

    /**
     * Base64-decodes the string, then decrypts it with AESUtils; null input returns an empty
     * string, and if decoding or decryption throws, the exception message is only logged and an
     * empty string is returned.
     */
    private String decode(String encodedUrl) {
        if (encodedUrl == null) {
            return "";
        }
        String result = "";
        LogUtils.e("paw-----------" + encodedUrl.getBytes());
        try {
            result = new String(AESUtils.decrypt(Base64Utils.decode(encodedUrl)));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        LogUtils.e("解密" + result);
        return result;
    }

    public interface OnButtonOnClick {
        void onClick(int position);

        void selectMaterial(GetMaterialRecordsDTO materialRecordsDTO);
    }
}
