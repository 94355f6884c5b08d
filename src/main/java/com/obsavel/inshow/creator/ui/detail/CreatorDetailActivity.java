/*
 * Screen at route /creator/detail that shows one creator's materials in a two-column grid. The
 * creator arrives through the "key_creator" extra. initData puts it into the view model and
 * launches loadData on an IO coroutine, initObserver watches materialsLiveData, and initView
 * attaches the material adapter and sets up the toolbar. The view model and the adapter are each
 * created on first use, not in the constructor.
 */
package com.obsavel.inshow.creator.ui.detail;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obsavel.framework.common.data.entity.CreatorEntity;
import com.obsavel.framework.core.ext.CoroutineExtKt;
import com.obsavel.inshow.creator.ui.adapter.CreatorMaterialAdapter;

import creator.binding.CreatorDetailBindingBase;

import creator.BaseCreatorActivity;
import creator.LoadDataCoroutineKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.ui.observer.CallbackObserver;

@Route(path = "/creator/detail")
public final class CreatorDetailActivity extends BaseCreatorActivity<CreatorDetailBindingBase, CreatorDetailViewModel> {
  public static final int DEFAULT_FLAG = 0;
  @Autowired(name = "key_creator")
  public CreatorEntity creatorEntity;
  /**
   * Built on the first getValue(), with a CreatorMaterialClickListener bound to this activity as
   * its click listener.
   */
  public final Lazy materialAdapter;
  public final Lazy viewModelLazy;

  public CreatorDetailActivity() {
    // Creates the adapter on first access
    final class AdapterProvider extends Lambda implements Function0 {
      AdapterProvider() {
        super(0);
      }

      @Override
      public Object invoke() {
        return new CreatorMaterialAdapter(new CreatorMaterialClickListener(CreatorDetailActivity.this));
      }
    }
    this.materialAdapter = LazyKt.lazy(new AdapterProvider());
    DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
    // ViewModelLazy resolves the store, the factory and the creation extras only on the first
    // getValue(), so nothing touches the activity's ViewModelStore during construction.
    this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CreatorDetailViewModel.class), new ViewModelStoreProvider(this), factoryProvider, () -> getDefaultViewModelCreationExtras());
  }

  @Override
  public CreatorDetailViewModel getViewModel() {
    return (CreatorDetailViewModel)this.viewModelLazy.getValue();
  }

  @Override
  public void initData() {
    super.initData();
    CreatorDetailViewModel viewModel = this.getViewModel();
    CreatorEntity creator = this.creatorEntity;
    // Without a creator nothing is published and no load starts, so the list stays empty.
    if (creator == null) {
      return;
    }

    // MutableLiveData.setValue must run on the main thread, so the creator is published here and
    // not inside the IO coroutine launched next.
    viewModel.mutableCreator.setValue(creator);
    CoroutineExtKt.launchOnIO(viewModel, (scope, continuation) -> LoadDataCoroutineKt.loadData(viewModel, continuation));
  }

  @Override
  public void initObserver() {
    super.initObserver();
    this.getViewModel().materialsLiveData.observe(this, new CallbackObserver(this));
  }

  @Override
  public void initView() {
    super.initView();
    RecyclerView creatorList = this.getBinding().creatorList;
    CreatorMaterialAdapter creatorMaterialAdapter = (CreatorMaterialAdapter)this.materialAdapter.getValue();
    creatorList.setAdapter(creatorMaterialAdapter);
    // Two spans; 1 is StaggeredGridLayoutManager.VERTICAL, so items flow downward in two columns.
    creatorList.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
    Toolbar toolbar = this.getToolbar();
    if (toolbar != null) {
      toolbar.setTitle("");
      this.setSupportActionBar(toolbar);
      ActionBar supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
        supportActionBar.setDisplayHomeAsUpEnabled(true);
      }
      toolbar.setNavigationIcon(com.obsavel.lib_ad.R.drawable.ic_back_white);
    }

  }

  @Override
  public int layoutResId() {
    return com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.creator_activity_detail;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow enabled in initView reports android.R.id.home; it is handled like the back
    // button and consumed by returning true.
    if (item.getItemId() == android.R.id.home) {
      this.onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public int viewModelId() {
    return 14;
  }
}
