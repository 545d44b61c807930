/*
 * On each attach, wraps the fragment's context once through FragmentComponentManager and then
 * injects BaseFragment members once, so the injected fields are set before any work that follows
 * onAttach. getContext returns the wrapper instead of the raw context, the layout inflater is
 * cloned onto a fresh wrapper, and view models are created through Hilt's fragment factory. The
 * component manager is built lazily under a lock, and the stored wrapper is expected to stay tied
 * to a single activity.
 */
package com.lorberia.thrive.common;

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

/**
 * Base class of BaseFragment that runs its Hilt injection when the fragment is attached.
 */
public abstract class Hilt_BaseFragment extends Fragment implements GeneratedComponentManagerHolder {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_BaseFragment() {
    super();
  }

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

  // Wrapped context handed out by getContext(), bound to the host activity.
  public ContextWrapper contextWrapper;
  /**
   * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; getContext reads it
   * to decide whether the wrapper is still returned once the host context is gone.
   */
  public boolean contextFixApplied;
  private void attachContextWrapper() {
    // Built only on the first attach; later attaches keep the existing wrapper, which is why
    // onAttach(Activity) checks that it still belongs to the incoming activity.
    if (contextWrapper == null) {
      Context superCtx = super.getContext();
      contextWrapper =
          FragmentComponentManager.createContextWrapper(superCtx, this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException when a wrapper from an earlier attach points at a different
    // activity, as when the same fragment instance is attached to a new host.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    attachContextWrapper();
    injectMembers();
  }

  @Override
  public void onAttach(Context context) {
    // Where the superclass forwards this call to onAttach(Activity), both overrides run; the null
    // check on contextWrapper and the injected flag make the second pass do nothing.
    super.onAttach(context);
    attachContextWrapper();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public void injectMembers() {
    if (!injected) {
      injected = true;
      ((BaseFragment_GeneratedInjector) generatedComponent()).inject((BaseFragment) this);
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null; with the flag false this returns null,
    // with it true the earlier wrapper is still returned.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    attachContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
