package com.obsavel.inshow.edit.ui.export.faceswap

import androidx.lifecycle.ViewModelProvider
import app.databinding3.ExportProgressBinding
import com.obsavel.framework.core.base.BaseActivity
import com.obsavel.inshow.edit.ui.netexport.NetExportModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of the exporting screens (layout edit_activity_face_swap_export): supplies the
 * activity component and the Hilt view model factory, so NetExportModel gets its repository.
 * The screens have no injected members, so nothing is injected into them.
 */
abstract class BaseExportingActivity : BaseActivity<ExportProgressBinding, NetExportModel>(),
    GeneratedComponentManager<Any> {
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()

    /**
     * Title of the export in progress.
     */
    abstract val exportTitle: String

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile field lets later calls skip the lock.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        // Wraps the default factory so Hilt can supply view models.
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
