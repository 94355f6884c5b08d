package com.obsavel.inshow.edit.ui.netexport;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.framework.core.base.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of NetExportActivity and VeExportActivity (both on edit_activity_export): supplies the
 * activity component and the Hilt view model factory, so NetExportModel and VeExportModel get their
 * repository. The activities have no injected members, so nothing is injected into them.
 */
public abstract class ExportBaseActivity<VB extends ViewDataBinding> extends BaseActivity<VB, BaseViewModel> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
