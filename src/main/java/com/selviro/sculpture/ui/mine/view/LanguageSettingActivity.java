/*
 * Lists four app languages with the current one marked and, on a tap, saves the chosen locale
 * through MultiLanguages and restarts the app. The current locale decides the mark: language "zh"
 * with the Taiwan country marks row 3, other "zh" marks row 0, "en" row 1, "ja" row 2, and any
 * other language marks none. A tap rebuilds the list with only the tapped row selected, sets the
 * locale, shows a toast, and one second later starts MainActivity in a new task and kills the
 * current process.
 */
package com.selviro.sculpture.ui.mine.view;

import android.content.Intent;
import android.os.Process;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.language.MultiLanguages;
import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.LanguageSettingAdapter;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.bean.LanguageBean;
import com.selviro.sculpture.ui.main.view.MainActivity;
import com.selviro.sculpture.ui.mine.contract.ILanguageSettingContract;
import com.selviro.sculpture.ui.mine.presenter.LanguageSettingPresenter;
import com.selviro.sculpture.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSettingActivity extends BaseActivity<LanguageSettingPresenter> implements ILanguageSettingContract.View {
    @BindView(R.id.rv_language)
    RecyclerView rv_language;
    @BindView(R.id.bar_scene)
    TitleBar bar_scene;
    LanguageSettingAdapter languageSettingAdapter;
    /**
     * Holds the boolean returned by the most recent setAppLanguage or setSystemLanguage call.
     */
    boolean restart=false;
    @Override
    protected LanguageSettingPresenter createPresenter() {
        return new LanguageSettingPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void init() {
        bar_scene.setTitle(R.string.languages_setting);
        initRecylerView();
    }

    private void initRecylerView() {
        Locale locale = MultiLanguages.getAppLanguage();
        Log.e(TAG, "initRecylerView: " + locale.getLanguage());
        Log.e(TAG, "initRecylerView: " + MultiLanguages.equalsCountry(locale, Locale.TAIWAN));
        // Row order is fixed: 0 Chinese, 1 English, 2 Japanese, 3 the language_cn_f entry. The
        // position checks in the click handler rely on this same order.
        List<LanguageBean> list = new ArrayList<>();
        list.add(0, new LanguageBean(getString(R.string.language_cn), false));
        list.add(1, new LanguageBean(getString(R.string.luaguange_en), false));
        list.add(2, new LanguageBean(getString(R.string.language_ja), false));
        list.add(3, new LanguageBean(getString(R.string.language_cn_f), false));

        if (locale.getLanguage().equals("zh")) {
            if (MultiLanguages.equalsCountry(locale, Locale.TAIWAN))
                list.get(3).setSelect(true);
            else
                list.get(0).setSelect(true);
        } else if (locale.getLanguage().equals("en")) {
            list.get(1).setSelect(true);
        } else if (locale.getLanguage().equals("ja")) list.get(2).setSelect(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//设置为垂直布局，这也是默认的
        rv_language.setLayoutManager(layoutManager);
        languageSettingAdapter = new LanguageSettingAdapter(this, R.layout.mine_language_view, list);
        languageSettingAdapter.setOnItemClickListener((view, itemView, position) -> {
            // The list is rebuilt instead of toggled, so exactly one row ends up selected. The
            // same list instance is then passed back to the adapter.
            list.clear();
            list.add(0, new LanguageBean(getString(R.string.language_cn), false));
            list.add(1, new LanguageBean(getString(R.string.luaguange_en), false));
            list.add(2, new LanguageBean(getString(R.string.language_ja), false));
            list.add(3, new LanguageBean(getString(R.string.language_cn_f), false));
            list.get(position).setSelect(true);
            if (position == 0)
                restart = MultiLanguages.setAppLanguage(this, Locale.CHINA);
            else if (position == 1) {
                Log.e(TAG, "initRecylerView: sssss");
                restart = MultiLanguages.setAppLanguage(this, Locale.ENGLISH);
            } else if (position == 2)
                restart = MultiLanguages.setAppLanguage(this, Locale.JAPANESE);
            else if (position == 3)
                restart = MultiLanguages.setAppLanguage(this, Locale.TAIWAN);
            else
                restart = MultiLanguages.setSystemLanguage(this);
            languageSettingAdapter.setList(list);
            showToast(getString(R.string.re_start_app));
            // The one-second sleep runs on a new thread, so the UI thread stays free to show the
            // toast before the restart.
            Runnable runnable = () -> {
                try {
                    //开启新线程 延迟后重启
                    Thread.sleep(1000);
                    reStartApp();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            };
            new Thread(runnable).start();
        });
        rv_language.setAdapter(languageSettingAdapter);

    }


    /**
     * Starts MainActivity as a new task and then kills this process, so the app comes back up in a
     * fresh process with the saved language. It is called from the worker thread started in the
     * click handler.
     */
    public void reStartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }

}
