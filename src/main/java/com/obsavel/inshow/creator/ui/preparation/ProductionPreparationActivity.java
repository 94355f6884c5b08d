/*
 * Shows a preparation screen with a titled toolbar, a two-column grid of tips and an action button
 * wired to a click listener. Its plain base view model is built lazily by ViewModelLazy, which
 * takes its store and factory from the two getter functions bound to this activity. Pressing back
 * sets result code -1 before the activity finishes.
 */
package com.obsavel.inshow.creator.ui.preparation;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;
import com.obsavel.inshow.creator.ui.adapter.PreparationTipsAdapter;
import com.obsavel.lib_ad.R;

import creator.binding.PreparationBinding;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.ui.ActionClickListener;

@Route(path = "/creator/production_preparation")
public final class ProductionPreparationActivity extends BaseActivity<PreparationBinding, BaseViewModel> {

    public static final int DEFAULT_RESULT = 0;

    /**
     * Nothing is created until getValue is first called; ViewModelLazy then asks both getters for
     * this activity's store and default factory and keeps the instance it obtains.
     */
    public final Lazy viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(BaseViewModel.class), new ViewModelStoreGetter(this), new DefaultViewModelFactoryGetter(this));

    @Override
    public int viewModelId() {
        return 14;
    }

    @Override
    public int layoutResId() {
        return com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.creator_activity_production_preparation;
    }

    @Override
    public BaseViewModel getViewModel() {
        // The cast is needed because the lazy is declared raw, so getValue returns Object.
        return (BaseViewModel) viewModelDelegate.getValue();
    }


    @Override
    public void initListener() {
        super.initListener();
        getBinding().actionButton.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public void initView() {
        super.initView();
        final Toolbar toolbar = getToolbar();
        // Title and back icon are applied only when the base class supplies a toolbar.
        if (null != toolbar) {
            toolbar.setTitle(getString(R.string.production_preparation));
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
        RecyclerView recyclerView = getBinding().tipsList;
        // Two spans per row lays the tips out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new PreparationTipsAdapter());
    }

    @Override
    public void onBackPressed() {
        // -1 is Activity.RESULT_OK; setting it before super finishes the activity lets the caller
        // receive it.
        setResult(-1);
        super.onBackPressed();
    }
}
