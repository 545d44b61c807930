/*
 * Hilt base for DialogJourneySwitch, layered on BaseDialogViewBindingFragment: it builds the
 * fragment's component manager on demand, injects the fragment the first time either onAttach
 * overload runs, and hands out a context wrapper and cloned inflater tied to the fragment's
 * component. The injected flag and the null check in initializeContext limit each step to one run
 * per instance.
 */
package com.lorberia.thrive.screens.home.journeys.dialogs;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.BaseDialogViewBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_DialogJourneySwitch<B extends ViewBinding> extends BaseDialogViewBindingFragment<B> implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean contextFixed;

  /**
   * Checked once without the lock and again inside it; volatile makes a manager stored by one
   * thread visible whole to others.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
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

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Compares the existing wrapper's activity with the one now attaching and throws if they
    // differ, so a fragment moved to a new activity cannot keep the old wrapper.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContext();
    if (!injected) {
      injected = true;
      ((DialogJourneySwitch_GeneratedInjector) generatedComponent()).injectDialogJourneySwitch((DialogJourneySwitch) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflating through this clone gives views a context that also wraps this fragment, so they
    // can reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeContext() {
    if (contextWrapper == null) {
      // Reads super.getContext rather than getContext, because this class's getContext calls
      // initializeContext and would recurse.
      Context activityContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(activityContext, this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    if (!injected) {
      injected = true;
      ((DialogJourneySwitch_GeneratedInjector) generatedComponent()).injectDialogJourneySwitch((DialogJourneySwitch) this);
    }
  }

  @Override
  public final Context getContext() {
    // Once detached the underlying context is null; unless the flag set in initializeContext is
    // true, null is returned instead of the stale wrapper.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
