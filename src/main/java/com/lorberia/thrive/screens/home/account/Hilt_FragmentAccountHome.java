/*
 * Hilt base for FragmentAccountHome. It wraps the fragment's context and layout inflater in a Hilt
 * context and runs the FragmentAccountHome injector through an inherited generatedComponent. Both
 * onAttach overloads build the wrapper once and then call injectMembers, whose injected flag
 * limits injection to one run. getContext follows the same null rule as the dialog base, based on
 * the contextFixNeeded flag.
 */
package com.lorberia.thrive.screens.home.account;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.VMBaseViewBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_FragmentAccountHome<M extends ViewModel, B extends ViewBinding> extends VMBaseViewBindingFragment<M,B> {
    /**
     * Flipped to true before the injector runs, so later attaches do not inject again.
     */
    public boolean injected = false;

    public ContextWrapper contextWrapper;

    public boolean contextFixNeeded;

    /**
     * Builds the wrapper only on first use and reads the context-fix flag at the same moment;
     * later calls keep both values.
     */
    private void attachContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The Activity overload is final, while the Context overload below is not.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean bool = true;
        // Compares the stored wrapper's activity with the new one; on first attach no wrapper
        // exists yet, so the check passes.
        if (this.contextWrapper != null)
            if (FragmentComponentManager.findActivity(this.contextWrapper) != activity)
                bool = false;
        // Throws IllegalStateException when the fragment is attached to a different activity from
        // the one its wrapper was built for.
        Preconditions.checkState(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        attachContextWrapper();
        injectMembers();
    }

    /**
     * The cloned inflater gives inflated views the Hilt wrapper as their context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Not final, so a subclass may override it; an override must call super or both the wrapper
     * and injection are skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContextWrapper();
        injectMembers();
    }

    /**
     * Guards with the injected flag, so the two onAttach paths together inject only once.
     */
    @Override
    public final void injectMembers() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentAccountHome_GeneratedInjector)generatedComponent()).injectFragmentAccountHome((FragmentAccountHome)this);
        }
    }

    /**
     * Returns null when the base context is null and contextFixNeeded is false; otherwise it
     * returns the single stored wrapper, building it first if needed.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextFixNeeded)
            return null;
        attachContextWrapper();
        return (Context) this.contextWrapper;
    }
}
