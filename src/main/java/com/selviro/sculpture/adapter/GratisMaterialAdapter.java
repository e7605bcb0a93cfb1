/*
 * Shows one image per material record, with no click handling. It turns the stored URL back into
 * plain text with the same Base64-then-AES steps as the purchased-material list before loading it.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;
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

public class GratisMaterialAdapter extends CommonRecyclerAdapter<GetMaterialRecordsDTO> {
    public GratisMaterialAdapter(Activity context, int layoutId, List<GetMaterialRecordsDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerHolder holder, final GetMaterialRecordsDTO getMaterialRecordsDTO, int position) {

        // The URL is decrypted on every bind, so scrolling repeats the decryption for each row
        // shown.
        GlideImageLoader.showGlideError(context, decode(getMaterialRecordsDTO.getMaterialImageUrl()), (ImageView) holder.getView(R.id.img_view));

    }

    /**
     * Reverses the stored form: Base64 decode first, then AES decrypt, then bytes to a String in
     * the default charset.
     */
    private String decode(String encodedUrl) {
        LogUtils.e("paw-----------"+encodedUrl.getBytes());
        String url = new String(AESUtils.decrypt(Base64Utils.decode(encodedUrl)));
        LogUtils.e("解密"+url);
        return url ;
    }
}
