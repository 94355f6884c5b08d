/*
 * Base fragment that inflates a data-binding layout from layoutResId() and runs its init hooks
 * before handing the root view back. The hooks run in the order view, data, observer, listener.
 * initView binds getViewModel() under the id viewModelId(), with the fragment as lifecycle owner.
 * The binding is held only from onCreateView to onDestroyView, so getBinding() returns null
 * outside that span.
 */
package com.obsavel.framework.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * V is the generated binding type for layoutResId(); H is the view model placed into it.
 */
public abstract class BaseFragment<V extends ViewDataBinding, H extends BaseViewModel> extends Fragment {
    //**************************   数据  ***********************************
    private final String TAG = getClass().getSimpleName();
    private V binding;//DataBinding
    //**************************  抽象方法  **********************************
    //获取 Layout
    public abstract int layoutResId();
    //获取 ViewModel
    public abstract H getViewModel();
    //获取 BR,DataBinding构造时 的 参数
    public abstract int viewModelId();
    //**************************  重写方法  **********************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the FragmentManager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutResId(), container, false, null);
        // Hooks run before onCreateView returns, while getView() is still null, so they must reach
        // views through getBinding().
        init();
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // Dropping the reference lets the old view tree be freed while the fragment instance lives
        // on.
        binding = null;
        super.onDestroyView();
    }

    /**
     * 初始化入口
     */
    public void init() {
        // A subclass overriding initView must call super, or the view model is never bound.
        initView();
        initData();
        initObserver();
        initListener();
    }

    /**
     * 初始化 DataBinding
     */
    public void initBinding() {
        // initBinding is public, so this guard covers calls made after onDestroyView has cleared
        // the binding.
        if(binding!=null){
            binding.setLifecycleOwner(this);
            binding.setVariable(viewModelId(), getViewModel());
        }
    }

    /**
     * 初始化 View
     */
    public void initView() {
        initBinding();
    }

    /**
     * 初始化 拉取资源
     */
    public void initData() {
    }

    /**
     * 初始化 监听者
     */
    public void initObserver() {
    }

    /**
     * 视图监听
     */
    public void initListener() {
    }

    public final String getTAG() {
        return TAG;
    }

    public final V getBinding() {
        return binding;
    }

    public final void setBinding(V v) {
        binding = v;
    }
}
