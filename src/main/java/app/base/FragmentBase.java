/*
 * Abstract fragment component type that joins FragmentCallback with Hilt's entry point for a
 * fragment's default view-model factories.
 */
package app.base;

import app.home.material.FragmentCallback;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentBase implements FragmentCallback, DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent,
        GeneratedComponent {
}
