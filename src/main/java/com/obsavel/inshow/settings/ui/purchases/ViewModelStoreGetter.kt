/*
 * Hands a lazy ViewModel lookup this activity's ViewModelStore each time it is invoked.
 */
package com.obsavel.inshow.settings.ui.purchases

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
