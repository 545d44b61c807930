/*
 * Hilt base for CalendarDailyViewBindingFragment. On attach it wraps the host context so that
 * lookups reach the fragment's component, then injects the fragment once through
 * CalendarDailyViewBindingFragment_GeneratedInjector. getContext and the layout inflater both hand
 * out wrapped contexts.
 */
package com.lorberia.thrive.screens.home.calendar;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.lorberia.thrive.common.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_CalendarDailyViewBindingFragment extends BaseFragment {
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    public boolean injected = false;

    private void attachContextWrapper() {
        // Created once; later calls keep the first wrapper and the fix flag read with it.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws when an existing wrapper belongs to a different activity than the one now
        // attaching.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        attachContextWrapper();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContextWrapper();
        injectMembers();
    }

    @Override
    public final void injectMembers() {
        // Both onAttach overloads call this and one attach may go through both, so the flag limits
        // injection to the first call.
        if (!injected) {
            injected = true;
            ((CalendarDailyViewBindingFragment_GeneratedInjector) this.generatedComponent())
                    .inject(((CalendarDailyViewBindingFragment) this));
        }
    }

    @Override
    public final Context getContext() {
        // Once the base context is null, this returns null rather than the cached wrapper unless
        // the fix is disabled.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        attachContextWrapper();
        return contextWrapper;
    }

}
