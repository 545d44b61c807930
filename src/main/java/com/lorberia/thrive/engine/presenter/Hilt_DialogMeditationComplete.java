/*
 * Base class for DialogMeditationComplete that connects the fragment to Hilt. It lazily creates a
 * FragmentComponentManager and injects the fragment the first time either onAttach overload runs.
 * It also wraps the context and layout inflater so that lookups and inflated views reach the
 * fragment's component. initializeContext builds the wrapper; onAttach runs it, and getContext
 * runs it again on demand. ViewModels come from a Hilt factory layered over the default one.
 */
package com.lorberia.thrive.engine.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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

public abstract class Hilt_DialogMeditationComplete<M extends ViewModel, B extends ViewBinding> extends VMBaseDialogViewBindingFragment<M, B> implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean contextFixed;

  /**
   * volatile plus double-checked locking in componentManager means only one manager is created,
   * even when first calls overlap, and other threads see it fully built.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * injected limits injection to one time, because both onAttach overloads may run for the same
   * attach.
   */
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
    // Fails when the fragment is attached to a different activity than the one its existing
    // wrapper was built for.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContext();
    if (!injected) {
      injected = true;
      ((DialogMeditationComplete_GeneratedInjector) generatedComponent()).injectDialogMeditationComplete((DialogMeditationComplete) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the wrapped context, so they can reach the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeContext() {
    if (contextWrapper == null) {
      Context activityContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(activityContext, this);
      // contextFixed stores the flag read from the context. getContext uses it to decide what to
      // return once the fragment has no context.
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    if (!injected) {
      injected = true;
      ((DialogMeditationComplete_GeneratedInjector) generatedComponent()).injectDialogMeditationComplete((DialogMeditationComplete) this);
    }
  }

  @Override
  public final Context getContext() {
    // With no underlying context and the flag false, getContext returns null rather than building
    // a wrapper around null.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the default factory, so ViewModels requested through this
    // fragment can be built by Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
