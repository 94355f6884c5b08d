/*
 * Lists saved studio works in a two-column grid, with a manage mode for selecting and deleting
 * them. initData starts an IO coroutine that loads the works into the view model, and then
 * observes its studio LiveData. initView creates the adapter with an empty view for adding new
 * work. Menu taps toggle the adapter's manageMode, and invalidateOptionsMenu makes
 * onPrepareOptionsMenu swap the title, navigation icon, manage item and delete bar to match. The
 * adapter field is set in initView, and the menu callbacks depend on it being non-null.
 */
package com.obsavel.inshow.edit.ui.studio;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.core.ext.CoroutineExtKt;
import com.obsavel.inshow.edit.ui.adapter.StudioAdapter;

import app.databinding3.StudioBinding;

import app.ui.observer.CallbackObserver;

import app.studio2.HiltBaseActivity;
import app.studio2.LoadStudioDataCoroutine;
import app.studio2.StudioClickListener;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import androidx.appcompat.app.ActionBar;

import app.toast.ToastHelper;

@Route(path = "/melvalio/studio")
public final class StudioActivity
        extends HiltBaseActivity {

    public StudioAdapter adapter;
    /**
     * Mode passed to StudioClickListener by the empty view's add button, while the delete bar
     * passes 1.
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * Holds the view model, which is built on first access and scoped to this activity's
     * ViewModelStore.
     */
    public final Lazy viewModelLazy;

    @Override
    public int layoutResId() {
        return R.layout.edit_activity_studio;
    }

    public StudioActivity() {
        // The factory is fetched only when the lazy value is first read.
        Function0 factoryProducer =  new Function0() {
            @Override
            public Object invoke() {
                ViewModelProvider.Factory defaultViewModelProviderFactory = StudioActivity.this.getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
        };
        // ViewModelLazy combines this activity's store, default factory and default creation
        // extras, so repeated getViewModel calls return the same instance.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StudioViewModel.class),
                new Function0() {
            @Override
            public Object invoke() {
                ViewModelStore viewModelStore = StudioActivity.this.getViewModelStore();
                return viewModelStore;
            }
        }, factoryProducer, () -> getDefaultViewModelCreationExtras());
    }

    @Override
    public StudioViewModel getViewModel() {
        return (StudioViewModel)this.viewModelLazy.getValue();
    }

    @Override
    public int viewModelId() {
        // data binding variable id of the view model
        return 14;
    }

    @Override
    public void initData() {
        super.initData();
        StudioViewModel viewModel = this.getViewModel();
        // The load runs on an IO dispatcher, and the coroutine receives the view model it fills.
        CoroutineExtKt.launchOnIO(viewModel, (scope, continuation) -> new LoadStudioDataCoroutine(viewModel).invokeSuspend(continuation));
        // LiveData delivers new lists to CallbackObserver only while this activity is at least
        // started.
        getViewModel().studios.observe(this, new CallbackObserver(this));
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = this.getIntent();
        if (intent != null) {
            intent.getStringExtra("template_complete_video_path");
        }

        StudioBinding binding = (StudioBinding) this.getBinding();
        this.adapter = new StudioAdapter();
        binding.studioList.setLayoutManager(new GridLayoutManager(this, 2));
        // The layout is inflated without a parent, and the adapter shows it only while its data is
        // empty.
        View studioAdd = this.getLayoutInflater().inflate(R.layout.edit_layout_studio_empty_view, null);
        LinearLayout llStudioAdd = studioAdd.findViewById(R.id.llStudioAdd);
        llStudioAdd.setOnClickListener(new StudioClickListener(this, MODE_DEFAULT));
        StudioAdapter studioAdapter = this.adapter;
        studioAdapter.setEmptyView(studioAdd);
        RecyclerView studioList = binding.studioList;
        studioList.setAdapter(this.adapter);
        Toolbar studioMyStudioToolBar = this.getToolbar();
        if (studioMyStudioToolBar != null) {
            CharSequence text = studioMyStudioToolBar.getResources().getText(com.obsavel.lib_ad.R.string.my_studio);
            studioMyStudioToolBar.setTitle(text);
            // The toolbar becomes the support action bar before home-as-up is enabled, so its
            // navigation tap arrives as android.R.id.home.
            this.setSupportActionBar(studioMyStudioToolBar);
            ActionBar supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Setting the icon after enabling home-as-up replaces the default up arrow.
            studioMyStudioToolBar.setNavigationIcon(com.obsavel.lib_ad.R.drawable.ic_back_white);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.edit_menu_studio_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        StudioAdapter studioAdapter;
        // In manage mode the navigation button shows a close icon and leaves manage mode instead
        // of going back.
        if (itemId == android.R.id.home) {
            studioAdapter = this.adapter;

            if (studioAdapter.manageMode) {
                studioAdapter.manageMode = false;
                studioAdapter.notifyDataSetChanged();
                this.invalidateOptionsMenu();
            } else {
                this.onBackPressed();
            }
            return true;
        } else {
            if (itemId == R.id.action_manage) {
                studioAdapter = this.adapter;

                // Manage mode is refused with a toast when the adapter holds no works.
                if (studioAdapter.getData().size() == 0) {
                    ToastHelper.INSTANCE.showMessage(com.obsavel.lib_ad.R.string.no_works);
                } else {
                    StudioAdapter manageAdapter = this.adapter;

                    manageAdapter.manageMode = true;
                    manageAdapter.notifyDataSetChanged();
                    // Invalidating the menu runs onPrepareOptionsMenu, which switches the toolbar
                    // and delete bar to manage mode.
                    this.invalidateOptionsMenu();
                }

                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int visibility;
        StudioAdapter studioAdapter = this.adapter;
        LinearLayout deleteLayout;
        // The two branches are mirror images, and each sets the manage item, title, navigation
        // icon and delete bar visibility together.
        if (studioAdapter.manageMode) {
            MenuItem manageItem = menu.findItem(R.id.action_manage);
            manageItem.setVisible(false);
            Toolbar titleToolbar = this.getToolbar();
            if (titleToolbar != null) {
                titleToolbar.setTitle(this.getResources().getText(com.obsavel.lib_ad.R.string.manage));
            }

            Toolbar navigationToolbar = this.getToolbar();
            if (navigationToolbar != null) {
                navigationToolbar.setNavigationIcon(com.obsavel.lib_ad.R.drawable.ic_close_white);
            }

            deleteLayout = ((StudioBinding) this.getBinding()).deleteLayout;
            // 0 is View.VISIBLE, so the delete bar appears in manage mode.
            visibility = 0;
        } else {
            MenuItem manageItem = menu.findItem(R.id.action_manage);
            manageItem.setVisible(true);
            Toolbar titleToolbar = this.getToolbar();
            if (titleToolbar != null) {
                titleToolbar.setTitle(this.getResources().getText(com.obsavel.lib_ad.R.string.my_studio));
            }

            Toolbar navigationToolbar = this.getToolbar();
            if (navigationToolbar != null) {
                navigationToolbar.setNavigationIcon(com.obsavel.lib_ad.R.drawable.ic_back_white);
            }

            deleteLayout = ((StudioBinding) this.getBinding()).deleteLayout;
            // 8 is View.GONE, so the delete bar takes no space outside manage mode.
            visibility = 8;
        }

        deleteLayout.setVisibility(visibility);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void initListener() {
        super.initListener();
        ((StudioBinding) this.getBinding()).deleteLayout.setOnClickListener(new StudioClickListener(this, 1));
    }
}
