/*
 * Hilt base for DialogViewBindingFragmentShop: it builds a component manager on demand, injects
 * the fragment once on first attach, and gives the fragment a context and layout inflater that
 * wrap it so lookups reach its component. Both onAttach overloads share initializeContext and the
 * injected flag, so whichever runs first does the work and the other finds it done. View models
 * requested without an explicit factory go through Hilt's fragment factory.
 */
package com.lorberia.thrive.screens.home.game.shop;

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

public abstract class Hilt_DialogViewBindingFragmentShop<M extends ViewModel, B extends ViewBinding> extends VMBaseDialogViewBindingFragment<M, B> implements GeneratedComponentManagerHolder {
  /**
   * Created once by initializeContext from the host context and then reused by every later
   * getContext call.
   */
  public ContextWrapper contextWrapper;

  public boolean contextFixed;

  /**
   * Volatile so that the unlocked null check in componentManager() never sees a half-built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // If two threads both see null, only the first to take the lock builds the manager; the
      // second finds it set on the inner check.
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
    // If a wrapper already exists, its activity must be the one now attaching; reattaching to a
    // different activity throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContext();
    if (!injected) {
      injected = true;
      ((DialogViewBindingFragmentShop_GeneratedInjector) generatedComponent()).injectDialogViewBindingFragmentShop((DialogViewBindingFragmentShop) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeContext() {
    if (contextWrapper == null) {
      Context activityContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(activityContext, this);
      // The flag is read once here; getContext uses it to decide whether to keep returning the
      // wrapper after the fragment's own context becomes null.
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    if (!injected) {
      injected = true;
      ((DialogViewBindingFragmentShop_GeneratedInjector) generatedComponent()).injectDialogViewBindingFragmentShop((DialogViewBindingFragmentShop) this);
    }
  }

  @Override
  public final Context getContext() {
    // After detach super.getContext is null; with contextFixed false this returns null instead of
    // the old wrapper, otherwise initializeContext runs and the wrapper is returned.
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
