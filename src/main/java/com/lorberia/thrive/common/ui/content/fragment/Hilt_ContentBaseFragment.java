/*
 * A Fragment base that ties ContentBaseFragment to Hilt. On attach it wraps the host context in a
 * component context and injects the fragment through ContentBaseFragment_GeneratedInjector, only
 * once per instance, guarded by the injected flag. The component manager is created lazily with
 * double-checked locking on componentLock. getContext and the layout inflater both hand out the
 * component-wrapped context, and the default ViewModel factory comes from Hilt's
 * DefaultViewModelFactories.
 */
package com.lorberia.thrive.common.ui.content.fragment;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ContentBaseFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Made once from the first non-null attach context and kept for the fragment's life; the
     * Activity overload of onAttach checks it against the new activity.
     */
    public ContextWrapper componentContext;

    public boolean disableGetContextFix;
    /**
     * Volatile for the double-checked creation in generatedComponent().
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * The lock taken only when componentManager is still null, so at most one
     * FragmentComponentManager is ever published.
     */
    public final Object componentLock = new Object();
    // Set once the injector has run
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection so that generatedComponent works from a
        // component tied to this context.
        ensureComponentManager();
        if (!injected) {
            // The flag is set before the injector runs, so whichever onAttach overload runs second
            // does not inject again.
            injected = true;
            ((ContentBaseFragment_GeneratedInjector) generatedComponent())
                    .injectContentBaseFragment((ContentBaseFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // This fails with the given message when a wrapper already exists for a different
        // activity, which happens when a retained fragment is reattached to a new host.
        Preconditions.checkState(
                wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((ContentBaseFragment_GeneratedInjector) generatedComponent())
                    .injectContentBaseFragment((ContentBaseFragment) this);
        }
    }

    /**
     * Wraps the inflater's context so that inflated views get the fragment's component context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The clone's context is the component wrapper, so views inflated through this inflater
        // see the fragment's Hilt context.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The volatile field together with the second null check keeps another thread
                    // from seeing a partly built manager.
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void ensureComponentManager() {
        // The check runs only while no wrapper exists, so the wrapper and the fix flag are both
        // read from the first attach context.
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Once the fragment is detached, super.getContext() is null and this returns null unless
        // the fix is disabled; in that case it keeps returning the wrapper made at attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform factory so that ViewModels created for this fragment can be built by
        // Hilt.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
