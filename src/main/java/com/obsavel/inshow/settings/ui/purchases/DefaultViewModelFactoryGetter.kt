/*
 * Supplies the activity's default ViewModel factory whenever it is invoked, for use by a lazy
 * ViewModel lookup.
 */
package com.obsavel.inshow.settings.ui.purchases

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory

}
