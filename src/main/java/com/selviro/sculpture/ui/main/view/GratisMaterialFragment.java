/*
 * Shows the free materials in a three-column grid and, on a tap, copies the chosen image to a file
 * and passes that path on. initData picks a timestamped .png path under FileUtil.getPath and then
 * requests every FREE item in one page. The success callback builds the grid. A tap copies the
 * image, asks the media scanner to index it, and then returns the path or opens SceneImgActivity.
 */
package com.selviro.sculpture.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.GratisMaterialAdapter;
import com.selviro.sculpture.base.BaseFragment;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetMaterialRecordsDTO;
import com.selviro.sculpture.ui.login.view.LoginActivity;
import com.selviro.sculpture.ui.main.contract.GratisMateriaContract;
import com.selviro.sculpture.ui.main.presenter.GratisMaterialPresenter;
import com.selviro.sculpture.ui.scene.view.SceneImgActivity;
import com.selviro.sculpture.utils.FileUtil;
import com.selviro.sculpture.utils.JsonUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 描述	      免费素材的类
 */
public class GratisMaterialFragment extends BaseFragment<GratisMaterialPresenter> implements GratisMateriaContract.View {

    /**
     * Set by the caller through the one-argument constructor; it decides what a tap does in the
     * item click handler.
     */
    private int value = 0;

    public GratisMaterialFragment() {
    }

    public GratisMaterialFragment(int value) {
        this.value = value;
    }

    @BindView(R.id.gratis_recycler)
    RecyclerView gratis_recycler;
    private GratisMaterialAdapter gratisMaterialAdapter;


    private List<String> list;
    /**
     * initData replaces this initial value before any request is made, so taps always use the
     * timestamped path.
     */
    private String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/201612231514480890.gif";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gratis_material;
    }

    @Override
    protected void initData() {
        // One path is fixed for each initData call; for example, a time of 123456 gives
        // <dir>/123456.png. Each tap before the next initData copies onto that same file and
        // overwrites the previous pick.
        imagePath =  FileUtil.getPath(getActivity()) + "/" + new Date().getTime() + ".png" ;
        Log.e("imagePath", "initData: "+imagePath );
        initNetRequest();
    }

    @Override
    protected GratisMaterialPresenter createPresenter() {
        return new GratisMaterialPresenter(this);
    }

    private void initNetRequest() {
        // A size of 9999 requests up to 9999 records on page 1, so the grid loads once and is
        // never paged. The order is descending and the sort field is empty.
        mPresenter.GetMaterial(1, 9999, true, "", "FREE");
    }


    private void initRecyclerView(List<GetMaterialRecordsDTO> records) {
        LogUtils.e("获取到的素材:" + records.size());
        gratisMaterialAdapter = new GratisMaterialAdapter(getActivity(), R.layout.item_gratis_material, records);
        // With three columns, positions run left to right and then down, so position 4 is the
        // middle cell of the second row.
        gratis_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        gratis_recycler.setAdapter(gratisMaterialAdapter);
        Log.e("imagePath", "initRecyclerView: "+imagePath );

        gratisMaterialAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                // The copy, the media broadcast and the navigation below all run on this new
                // thread, not the main thread, with the host taken at the tap: the fragment may be
                // detached by then.
                Activity activity = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The records list and the tapped position are captured from the click, so
                        // the item copied is the one at that position in the list this adapter was
                        // built from.
                        FileUtil.copyFile(FileUtil.getImagePath(FileUtil.decode(records.get(position).getMaterialImageUrl()), activity), imagePath);
                        // The scan broadcast makes the newly written file visible to media and
                        // gallery apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(imagePath)));
                        activity.sendBroadcast(intent);
                        Intent sceneIntent = new Intent(activity, SceneImgActivity.class);
                        Log.e("得到免费素材图片路径", "run: "+imagePath );
                        sceneIntent.putExtra("value",imagePath);
                        // A value of 1 sends the path back to the host with result code 111 under
                        // the "value" extra and finishes it. Any other value, including the
                        // default 0, opens SceneImgActivity with the same extra.
                        if (value == 1) {
                            Log.e("aaaaaa", "run: "+imagePath );
                            activity.setResult(111, sceneIntent);
                            activity.finish();

                        }else{
                            activity.startActivity(sceneIntent);
                        }

                    }
                }).start();

            }
        });

    }

    @Override
    public void OnGetMaterialSucceed(GetMaterialDTO dto) {
        LogUtils.e("成功获取素材" + JsonUtils.JsonAnalysis(dto) + "");
        initRecyclerView(dto.getRecords());
    }

    @Override
    public void OnGetMaterialFail(String code) {
        LogUtils.e("请求失败" + code);
        // A failure code that JsonUtils.NotLogged accepts sends the user to LoginActivity and
        // finishes the host. Any other failure is only logged.
        if ((JsonUtils.NotLogged(code, mContext))) {
            showActivity(LoginActivity.class);
            mContext.finish();
        }
    }
}
