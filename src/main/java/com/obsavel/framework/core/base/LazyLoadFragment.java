package com.obsavel.framework.core.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

/**
 * 懒加载 Fragment
 */
public abstract class LazyLoadFragment<V extends ViewDataBinding, H extends BaseViewModel> extends BaseFragment<V, H> {
    //**************************   数据  ***********************************
    /**
     * 记录 隐藏与显示 反转
     */
    private boolean isVisibleToUser = false;

    /**
     * 记录 View创建初始化完毕 反转
     */
    private boolean isViewInitiated = false;

    /**
     * 记录 拉取 数据 反转
     */
    private boolean isDataInitiated = false;


    //**************************  Overridden Methods  **********************************
    // initData 延迟到 prepareFetchData 中调用
    @Override
    public void init() {
        // initData is left out here and runs only from prepareFetchData.
        initView();
        initObserver();
        initListener();
    }

    public final boolean isDataInitiated() {
        return isDataInitiated;
    }

    public final boolean isViewInitiated() {
        return isViewInitiated;
    }

    public final boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view counts as ready only from here. A visibility hint that arrived earlier fetched
        // nothing, so a fetch is attempted now that the view is ready.
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    /**
     * 准备拉取 数据
     *
     * @return true, 拉取成功 false 拉取失败
     */
    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * 准备拉取 数据
     *
     * @param forceRefresh 强制 刷新
     * @return true, 拉取成功 false 拉取失败
     */
    public boolean prepareFetchData(boolean forceRefresh) {
        // All three must hold. forceRefresh skips only the already-fetched check, never the
        // visibility or view checks.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceRefresh)) {
            initData();
            // Set after initData returns, so a throw from initData leaves it false. A true result
            // means initData was called, not that data arrived.
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    /**
     * These setters change state without calling prepareFetchData, so no fetch is triggered by
     * them.
     */
    public final void setDataInitiated(boolean isDataInitiated) {
        this.isDataInitiated = isDataInitiated;
    }

    public final void setViewInitiated(boolean isViewInitiated) {
        this.isViewInitiated = isViewInitiated;
    }

    public final void setVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }
}
