package app.base;

import app.home.material.FragmentCallback;
import app.util.function.ComponentOwner;
import lifecycle.HiltViewModelFactories;

/**
 * Interfaces a fragment component must satisfy, including the view model factory entry point.
 */
public abstract class FragmentBase implements FragmentCallback, HiltViewModelFactories.FragmentEntryPoint, ComponentOwner {
}
