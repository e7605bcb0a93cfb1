/*
 * Keeps the current user account in memory and persists it through SPHelper under KEY_USER.
 * getUser loads the stored account on first use, or falls back to the default account, and caches
 * it. login and update write to memory and storage together, while loginOut swaps in the default
 * account and deletes the stored one. save2Temp stages an account that saveTep2Local later commits
 * the same way login does.
 */
package com.selviro.sculpture.config;

import com.selviro.sculpture.bean.UserAccountBean;
import com.selviro.sculpture.exception.MethodException;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.helper.StringHelper;

import io.reactivex.Observable;

public class UserAccountManager {
    private static final String KEY_USER = "KEY_USER";
    /**
     * Null means not yet loaded; getUser fills it on its first call.
     */
    private UserAccountBean mBean = null;
    /**
     * Set by save2Temp and cleared after saveTep2Local commits it.
     */
    private UserAccountBean mTempBean;

    //初始化 ,登录逻辑记录用户信息
    public void login(UserAccountBean user) {
        SPHelper.put(KEY_USER, user);
        mBean = user;
    }

    //保存一个临时的
    public void save2Temp(UserAccountBean user) {
        mTempBean = user;
    }

    public void saveTep2Local() {
        // Throws if nothing is staged, that is, if save2Temp was never called or the staged
        // account was already committed.
        if (mTempBean == null) {
            throw new MethodException("错误逻辑");
        }
        UserAccountBean user = mTempBean;
        mBean = user;
        SPHelper.put(KEY_USER, user);
        mTempBean = null;
    }

    public void loginOut() {
        // The default account replaces the cached one rather than null, so getUser returns it
        // directly without reading storage again.
        this.mBean = UserAccountBean.getDef();
        SPHelper.remove(KEY_USER);
    }


    public void update(UserAccountBean bean) {
        login(bean);
    }


    //是否登录
    public boolean isLogin() {
        return !StringHelper.isEmpty(getToken());
    }

    public UserAccountBean getUser() {
        if (mBean == null) {
            UserAccountBean infoLocal = SPHelper.getBean(KEY_USER, UserAccountBean.class);
            if (infoLocal != null) {
                this.mBean = infoLocal;
            } else {
                mBean = UserAccountBean.getDef();
            }
        }
        return mBean;
    }

    public Observable<UserAccountBean> getUserObservable() {
        return Observable.just(getUser());
    }

    public String getToken() {
        // Maps a null access token to "", so callers such as isLogin never get null.
        if (getUser().getAccessToken() == null) {
            return "";
        }
        return getUser().getAccessToken();
    }

    public static UserAccountManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is built when getInstance first touches it, and JVM class
     * initialization runs that only once.
     */
    private static class Singleton {
        private static UserAccountManager INSTANCE = new UserAccountManager();
    }

    public void notifyRefresh() {

    }

}
