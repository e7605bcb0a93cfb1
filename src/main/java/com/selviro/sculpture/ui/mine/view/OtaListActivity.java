/*
 * Lists OTA packages from OtaListPresenter. When the user picks one and confirms, it downloads the
 * package, reads the saved rom.bin and hands the bytes to UpgradeUtil.cut while a popup shows
 * progress. The chosen package's URL is held in a field between the tap and the download. The
 * popup's views are fields filled by schedulePopwindow and updated by packageListener, which this
 * activity receives as the ScheduleListener registered with OtaListenerHelper. The popup is
 * dismissed once the reported index reaches the total.
 */
package com.selviro.sculpture.ui.mine.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.OtaListAdapter;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.base.popwindow.CustomPopWindow;
import com.selviro.sculpture.bean.OtaBean;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.filedownload.OkHttpDownLoadUtil;
import com.selviro.sculpture.filedownload.OkHttpDownloadCall;
import com.selviro.sculpture.helper.OtaListenerHelper;
import com.selviro.sculpture.listener.ScheduleListener;
import com.selviro.sculpture.model.GetOatDTO;
import com.selviro.sculpture.popup.OatPopup;
import com.selviro.sculpture.ui.mine.contract.IOtaListContract;
import com.selviro.sculpture.ui.mine.presenter.OtaListPresenter;
import com.selviro.sculpture.utils.FileUtil;
import com.selviro.sculpture.utils.ScreenTools;
import com.selviro.sculpture.utils.ScreenUtil;
import com.selviro.sculpture.view.TitleBar;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;
import com.selviro.sculpture.wifi.photo.UpgradeUtil;

import java.util.ArrayList;
import java.util.List;

public class OtaListActivity extends BaseActivity<OtaListPresenter> implements IOtaListContract.View,ScheduleListener {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private OtaListAdapter adapter;
    /**
     * getTypelist replaces this list wholesale. The click handler reads it by position, so a tap's
     * position indexes the same list the adapter last received.
     */
    private List<OtaBean> list = new ArrayList<>();
    /**
     * Holds the download URL of the last package the user tapped. download() reads it, so a second
     * tap before confirming replaces it.
     */
    private String URL = "";
    @Override
    protected OtaListPresenter createPresenter() {
        return new OtaListPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ota_list;
    }

    @Override
    protected void init() {
        title.setTitle(R.string.oat_upgrade);
        mPresenter.getTypelist(null);
        // Registers this activity to receive transfer progress, which arrives in packageListener.
        OtaListenerHelper.getInstance().setScheduleListener(this);
        adapter = new OtaListAdapter(this,list);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
        adapter.setOtaOnClickListener(new OtaListAdapter.OtaOnClickListener() {
            @Override
            public void otaUpdateOnClick(int position) {
                //下载OTA文件
                Log.e(TAG, "onItemClick: " );
                // The URL is taken at tap time, so the popup's OK acts on whichever package was
                // tapped last.
                URL = list.get(position).downloadUrl;
                OatPopup oatPopup = new OatPopup(OtaListActivity.this);
                new XPopup.Builder(OtaListActivity.this)
                        .autoOpenSoftInput(true)
                        .asCustom(oatPopup)
                        .show();

                oatPopup.setOnOkListener(()->{
                    download();
                    // Dismisses the confirmation popup with no delay once download() has returned.
                    oatPopup.delayDismiss(0L);

                });
            }
        });
    }

    private void download(){
        Log.e(TAG, "download: ssssssssssss" );
        // Only downloadSuccess moves the upgrade forward. Progress, failure and the reported path
        // are just logged, so a failed download shows no progress popup.
        OkHttpDownLoadUtil.dowmloadLocal(URL, new OkHttpDownloadCall() {
            @Override
            public void publishProgress(long length) {
                Log.e(TAG, "publishProgress: "+length );
            }

            @Override
            public void downloadFail(Exception exception) {
                Log.e(TAG, "downloadFail: " );
            }

            @Override
            public void downloadSuccess() {
                Log.e(TAG, "downloadSuccess: " );
                //开始传文件
                sendOta();
            }

            @Override
            public void downloadFile(String path) {
                Log.e(TAG, "downloadFile: "+path );
            }
        });
    }

    /**开始传文件*/
    private void sendOta(){
        try {

            Log.e(TAG, "sendOta路径: "+FileUtil.getPath(App.getInstance()));
            // Reads the file from a fixed name under FileUtil.getPath rather than from the path
            // passed to downloadFile, so the download must have saved it there.
            byte[] bytes = FileUtil.readStream(FileUtil.getPath(App.getInstance()) + "/rom.bin");
            Log.e(TAG, "downloadSuccess2: "+bytes.length );

            // The popup must be built on the main thread. Building it is posted there before
            // UpgradeUtil.cut is called.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    schedulePopwindow();


                }
            });
            UpgradeUtil.cut(bytes);
        } catch (Exception e) {
            // Any exception from reading or cutting the file is only printed.
            e.printStackTrace();
        }
    }

    CustomPopWindow popWindow ;
    private float percentage;
    TextView text_sc;
    TextView titletext;
    ColorSeekBar transfer_schedule;
    /**进度条弹窗*/
    private void schedulePopwindow() {
        Log.e(TAG, "schedulePopwindow: "+ScreenUtil.getScreenWidth(this));
        View popForm = LayoutInflater.from(this).inflate(R.layout.pop_schedule_view, null);
        int screenHeightDp = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenHeight(this));
        int screenWidthDp = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenWidth(this));
        // The popup is the full screen width in pixels, placed below the title bar with offsets
        // (screenWidthDp-240)/2 and screenHeightDp/2; a 360 by 640 dp screen gives 60 and 320. It
        // is focusable and ignores outside touches, so it stays until packageListener closes it.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popForm)
                .size(ScreenUtil.getScreenWidth(this), 0)//显示大小
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAsDropDown(title, (screenWidthDp-240)/2, screenHeightDp/2);//显示PopupWindow
        transfer_schedule = popForm.findViewById(R.id.transfer_schedule);
        // Dragging is turned off, so the bar only shows progress set from code.
        transfer_schedule.setDrag(false);
        text_sc = popForm.findViewById(R.id.text_sc);
        titletext = popForm.findViewById(R.id.titletext);
        titletext.setText(getString(R.string.oat_upgrade));
    }

    @Override
    public void OnGetOat(GetOatDTO getOatDTO) {

    }

    @Override
    public void OnGetOatFail(String error) {

    }

    @Override
    public void getTypelist(List<OtaBean> list) {
        this.list = list;
        adapter.setList(this.list);
    }

    @Override
    public void getTypelistFail(String error) {

    }

    @Override
    public void packageListener(int total, int index) {
        Log.e(TAG, "packageListener: "+total+"---"+index );


        // Float division gives the finished fraction. For example, total 40 and index 10 give
        // 0.25, shown as 25%, while index 40 gives 1.0, which closes the popup instead.
        percentage = (float) index / (float) total;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (percentage < 1.0f) {
                    text_sc.setText(getString(R.string.csjd) + (int) (percentage * 100) + "%");
                    transfer_schedule.setProgress(percentage);
                } else {

                    if (popWindow!=null){
                        popWindow.dissmiss();
                    }
                }
            }
        });

    }
}
