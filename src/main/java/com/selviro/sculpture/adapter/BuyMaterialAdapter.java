/*
 * Lists material records as image rows, each with a use button. The image URL is stored
 * Base64-encoded and AES-encrypted, so it is decoded before it is handed to the Glide loader. A
 * tap on the button passes that row's record to the listener set through setOnUseButtonClick.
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

public class BuyMaterialAdapter extends CommonRecyclerAdapter<GetMaterialRecordsDTO> {

    /**
     * Optional; while it is null, taps on the use button do nothing.
     */
    private OnUseButtonClick onUseButtonClick;

    public void setOnUseButtonClick(OnUseButtonClick onUseButtonClick) {
        this.onUseButtonClick = onUseButtonClick;
    }

    public BuyMaterialAdapter(Activity context, int layoutId, List<GetMaterialRecordsDTO> datas) {
        super(context, layoutId, datas);
        LogUtils.e(context);

    }

    @Override
    public void convert(RecyclerHolder holder, final GetMaterialRecordsDTO materialRecordsDTO, int position) {
        LogUtils.e(context);
        GlideImageLoader.showGlideError(context,decode(materialRecordsDTO.getMaterialImageUrl()),(ImageView)holder.getView(R.id.item_buy_material));
        // The listener is set again on every bind, so a recycled holder's button always refers to
        // the record currently bound.
        holder.getView(R.id.use_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUseButtonClick != null)
                    onUseButtonClick.onClick(materialRecordsDTO);
            }
        });
    }

    /**
     * Base64-decodes the input, AES-decrypts the bytes and builds a String with the platform
     * default charset; a null encodedUrl throws at getBytes.
     */
    private String decode(String encodedUrl) {
        // Concatenating a byte array logs its array reference, not its contents.
        LogUtils.e("paw-----------"+encodedUrl.getBytes());
        String url = new String(AESUtils.decrypt(Base64Utils.decode(encodedUrl)));
        LogUtils.e("解密"+url);
        return url ;
    }

    public interface OnUseButtonClick {
        void onClick(GetMaterialRecordsDTO materialRecordsDTO);
    }
}
