/*
 * Base fragment for MVP screens hosted by a BaseActivity. The root view is inflated, bound and
 * initialized only once and then kept across view recreation; later onCreateView calls detach it
 * from its old parent and return it as it is. Loading, toast and error-code callbacks are empty
 * here, so subclasses override them to show anything.
 */
package com.selviro.sculpture.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.base.dto.BaseDataDTO;

import java.io.Serializable;

/**
 * @Description MVP，Fragment阶段
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseContract.BaseView {

    public BaseActivity mContext;
    public View view;
    protected P mPresenter;

    protected abstract int getLayoutId();

    protected void initToolbar(Bundle savedInstanceState){

    }

    protected abstract P createPresenter();
    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of this cast, the fragment can only be attached to a BaseActivity; other hosts
        // throw ClassCastException.
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view cannot have two parents, so the kept view is removed from its old container
        // before it is returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            // Presenter creation and initData run only on the first inflation, not each time the
            // view is recreated.
            mPresenter = createPresenter();
            initToolbar(savedInstanceState);
            initData();
        }
        return view;
    }

    @Override
    public void showLoading() {

    }

    public void showToast(String msg) {
        
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onErrorCode(BaseDTO<BaseDataDTO> model) {
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the cached view releases the layout along with the fragment.
        view = null;
        if (mPresenter != null) mPresenter.detachView();
    }

    public void showLoadingDialog() {
    }

    public void showLongToast(String message) {
    }

    public void showActivity(Class<?> cls) {
        mContext.showActivity(cls);
    }

    public void showActivity(Class<?> cls, Serializable value) {
        Intent intent = new Intent(mContext, cls);
        if (value != null) {
            intent.putExtra("value", value);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
