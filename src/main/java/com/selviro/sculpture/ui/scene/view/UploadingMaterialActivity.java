/*
 * Lets the user pick pictures from the gallery and publish them as materials in two requests.
 * Picked pictures are inserted ahead of the last item in the list shown in a three-column grid.
 * The title bar's upload button sends the files, and the returned addresses are wrapped into
 * material objects and sent in a second request. Only the second request's success shows a toast
 * and closes the screen; a failure in either step shows the message and leaves the pictures in
 * place.
 */
package com.selviro.sculpture.ui.scene.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.UploadingMaterialAdapter;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.model.ImgListReturnDto;
import com.selviro.sculpture.ui.scene.contract.UploadingMaterialContract;
import com.selviro.sculpture.ui.scene.presenter.UploadingMaterialPresenter;
import com.selviro.sculpture.utils.GlideEngine;
import com.selviro.sculpture.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传素材: picked pictures are uploaded as files, then their addresses are added as materials.
 */
public class UploadingMaterialActivity extends BaseActivity<UploadingMaterialPresenter> implements UploadingMaterialContract.View {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.upload_recycler)
    RecyclerView upload_recycler;

    /**
     * The picked pictures, then the add tile as the last item (the adapter puts it there).
     */
    private final List<LocalMedia> list = new ArrayList<>();
    private UploadingMaterialAdapter adapter;

    @Override
    protected UploadingMaterialPresenter createPresenter() {
        return new UploadingMaterialPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_uploading_material;
    }

    @Override
    protected void init() {
        // The right button of the title bar is the only trigger for the upload.
        title_bar.setRightBtnText(R.string.upload_text);
        title_bar.setRightCallback(v -> upload());
        // This is the list that pickImages and upload change and read; the grid learns of changes
        // through notifyDataSetChanged.
        adapter = new UploadingMaterialAdapter(this, R.layout.item_uploading_material, list);
        upload_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        upload_recycler.setAdapter(adapter);
        // Whatever item the adapter reports, this callback only opens the gallery; the item
        // argument is not read.
        adapter.setMyInterface(item -> pickImages());
    }

    private void pickImages() {
        // Multiple selection with no camera entry; each pick adds to the pictures already chosen
        // rather than replacing them.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(false)
                .imageSpanCount(3)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Inserts at size()-1, in front of the last item. For example, with two
                        // pictures plus the last item (size 3), picking two more puts them at
                        // indexes 2 and 3, and the last item moves to index 4.
                        list.addAll(list.size() - 1, result);
                        // The whole grid is redrawn because several items may be inserted at once.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void upload() {
        List<File> files = new ArrayList<>();
        // Leaves out the last item: for a list of size 4, subList(0, 3) gives the three pictures.
        // getRealPath supplies the file on disk.
        for (LocalMedia media : list.subList(0, list.size() - 1)) {
            files.add(new File(media.getRealPath()));
        }
        // With no pictures picked, nothing is sent and the button has no effect.
        if (!files.isEmpty()) {
            mPresenter.UploadingImg(files);
        }
    }

    @Override
    public void OnUploadingImgSucceed(List<String> stringList) {
        // Builds one material per returned address, in the order the server returned them; an
        // empty list still leads to the second request.
        List<ImgListReturnDto> materials = new ArrayList<>();
        for (String url : stringList) {
            ImgListReturnDto dto = new ImgListReturnDto();
            dto.setMaterialImageUrl(url);
            materials.add(dto);
        }
        mPresenter.UploadingImgAdress(materials);
    }

    @Override
    public void OnUploadingImgFail(String errorMessage) {
        // The picked pictures are kept, so pressing upload again resends all of them.
        showToast(errorMessage);
    }

    @Override
    public void OnUploadingImgAdressSucceed(String imageUrl) {
        // Only this second success closes the screen; the imageUrl argument is not read.
        showToast(getString(R.string.upload_success));
        finish();
    }

    @Override
    public void OnUploadingImgAdressFail(String errorMessage) {
        // The files were already uploaded by this point, so pressing upload again sends them anew
        // before the add is retried.
        showToast(errorMessage);
    }
}
