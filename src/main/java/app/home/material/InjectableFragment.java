/*
 * Base fragment that connects a data-binding fragment to Hilt. It creates a
 * FragmentComponentManager lazily, wraps the host context so that lookups resolve to the
 * fragment's component, and injects the fragment once on attach. Both onAttach overloads build the
 * context wrapper and then call inject. inject casts the generated component to FragmentCallback
 * and passes it this fragment cast to MaterialFragment, so any instance that is not a
 * MaterialFragment fails with ClassCastException. getContext, getDefaultViewModelProviderFactory
 * and onGetLayoutInflater all return Hilt-aware versions.
 */
package app.home.material;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.flags.FlagProvider;

import com.obsavel.framework.core.base.BaseFragment;
import com.obsavel.framework.core.base.BaseViewModel;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import java.util.Set;

public abstract class InjectableFragment<V extends ViewDataBinding, H extends BaseViewModel> 
        extends BaseFragment<V,H> implements GeneratedComponentManager<Object> {
    
    // Lazily created, guarded by componentLock
    public volatile FragmentComponentManager componentManager;
    /**
     * Monitor used only by the double-checked creation in generatedComponent.
     */
    public final Object componentLock = new Object();
    /**
     * Built once by initContext from the super context and never cleared. onAttach uses it to
     * detect that the fragment was attached again to a different activity.
     */
    public ContextWrapper contextWrapper;
    /**
     * When false, getContext returns null while the fragment has no super context. It is derived
     * from the bound flags: an empty set gives true, and otherwise the single bound value is used.
     */
    public boolean disableContextFix;
    /**
     * Makes inject run only once per instance, even when onAttach is called more than once.
     */
    public boolean injected = false;
    
    /**
     * Does its work only on the first call, reading the super context, so it needs an attached
     * fragment. Binding the flag more than once fails the precondition check.
     */
    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                super.getContext(), this);
            Set<Boolean> flags = EntryPoints.get(Contexts.getApplication(
                super.getContext().getApplicationContext()), FlagProvider.class).getFlags();
            Preconditions.checkState(flags.size()<=1,
                "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
            disableContextFix = flags.isEmpty()? true : flags.iterator().next();
        }
    }
    
    @Override
    public Context getContext() {
        // While detached, and with the context fix not disabled, this reports no context rather
        // than a wrapper. Otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !disableContextFix) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field publishes the finished manager to other
        // threads, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory so that view models are created through the fragment's Hilt
        // component.
        return DefaultViewModelFactories.getFragmentFactory(this, factory);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean valid = true;
        if (contextWrapper != null) {
            // Unwrap to the hosting activity
            Context context = contextWrapper;
            // Strips wrapper layers until it reaches an Activity or a context that is not a
            // wrapper. Attachment is valid only if that is the same activity instance. On the
            // first attach the wrapper is null, so this check is skipped.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper)context).getBaseContext();
            }
            valid = context == activity;
        }
        Preconditions.checkState(
            valid, "onAttach called multiple times with different Context! Hilt Fragments" +
                " should not be retained.");
            
        initContext();
        inject();
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the returned inflater get a context wrapper tied to this fragment's
        // component.
        return LayoutInflater.from(
            FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    
    public void inject() {
        if (!injected) {
            // The flag is set before the callback runs, so a re-entrant call does not inject a
            // second time.
            injected = true;
            ((FragmentCallback)generatedComponent()).onResult((MaterialFragment)this);
        }
    }
}
