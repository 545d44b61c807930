/*
 * Hilt base for DarkModeDialog. It builds a FragmentComponentManager lazily, wraps the fragment's
 * context and its layout inflater in a Hilt context, and injects DarkModeDialog on first attach.
 * Both onAttach overloads run initializeContext and then an injection guarded by the injected
 * flag, so whichever overload the framework calls, injection happens once. getContext returns null
 * when the fragment has no base context, unless the flag read in initializeContext allows the
 * stored wrapper. The view model factory is wrapped by Hilt's fragment factory.
 */
package com.lorberia.thrive.screens.home.account;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.VMBaseDialogViewBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_DarkModeDialog<M extends ViewModel,B extends ViewBinding> extends VMBaseDialogViewBindingFragment<M,B> implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager assigned under the lock is visible to threads that read it
     * outside the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Built once on first attach and reused afterwards; the onAttach check compares its activity
     * with the new one.
     */
    public ContextWrapper contextWrapper;

    /**
     * Holds the result of isFragmentGetContextFixDisabled; when true, getContext returns the
     * stored wrapper even after the base context is gone.
     */
    public boolean contextFixNeeded;

    /**
     * Set before the injector runs, so a second onAttach skips injection.
     */
    public boolean injected = false;

    public Hilt_DarkModeDialog() {}

    /**
     * Double-checked creation: the second null test inside the lock means that two threads racing
     * here still create only one manager.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null)
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null)
                    this.componentManager = new FragmentComponentManager(this);
            }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // On first attach the wrapper is null, so the check passes. Later, it fails only if the
        // wrapper's activity differs from the new one.
        boolean bool = true;
        if (this.contextWrapper != null)
            if (FragmentComponentManager.findActivity(this.contextWrapper) != activity)
                bool = false;
        // Throws IllegalStateException when a fragment that outlived its activity is attached to
        // another activity.
        Preconditions.checkState(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check, because once the wrapper exists this call leaves it unchanged.
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            ((DarkModeDialog_GeneratedInjector)generatedComponent()).injectDarkModeDialog((DarkModeDialog)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone receive the Hilt wrapper as their context instead of
        // the plain one.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first built, so a later change to the flag has no
            // effect on this fragment.
            this.contextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            ((DarkModeDialog_GeneratedInjector)generatedComponent()).injectDarkModeDialog((DarkModeDialog)this);
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach, the base context is null. It returns null then unless
        // contextFixNeeded is true, in which case the stored wrapper is returned.
        if (super.getContext() == null && !this.contextFixNeeded)
            return null;
        initializeContext();
        return (Context)this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed in as the delegate that Hilt's fragment factory is built
        // around.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
