/*
 * Hilt base for FragmentGame, generic over its view binding type. Attaching creates a context
 * wrapper tied to the fragment's component and injects the fragment through
 * FragmentGame_GeneratedInjector, guarded so that injection happens once. getContext returns that
 * wrapper, and inflaters are cloned with a fresh wrapper, so inflated views resolve dependencies
 * through this fragment.
 */
package com.lorberia.thrive.screens.home.game.gamearea;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.BaseViewBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_FragmentGame<B extends ViewBinding> extends BaseViewBindingFragment<B> {
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    public boolean injected = false;

    private void attachContextWrapper() {
        // Only the first call builds the wrapper and reads the fix flag; contextFixDisabled stays
        // false until then.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws if the fragment is attached again to a different activity than its existing
        // wrapper points at.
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
        // Set before injecting, so a second onAttach call skips injection.
        if (!injected) {
            injected = true;
            ((FragmentGame_GeneratedInjector) this.generatedComponent())
                    .inject(((FragmentGame) this));
        }
    }

    @Override
    public final Context getContext() {
        // With no base context, as after detach, null is returned unless the fix was disabled, in
        // which case the wrapper is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        attachContextWrapper();
        return contextWrapper;
    }

}
