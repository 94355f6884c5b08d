/*
 * Empty ViewModel subclass serving as the upper bound for BaseFragment's view-model type H.
 */
package com.obsavel.framework.core.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
