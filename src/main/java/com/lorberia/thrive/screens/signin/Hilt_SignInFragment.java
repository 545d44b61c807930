/*
 * Wraps the host context in a Hilt context wrapper and injects the SignInFragment subclass when
 * the fragment attaches. Both onAttach overloads build the wrapper lazily and then call
 * injectMembers. The injected flag allows only one injection per instance. getContext and
 * onGetLayoutInflater hand out the wrapped context, so lookups and inflated views reach the
 * fragment's component.
 */
package com.lorberia.thrive.screens.signin;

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

public abstract class Hilt_SignInFragment<B extends ViewBinding> extends BaseViewBindingFragment<B> {
  public ContextWrapper contextWrapper;
  public boolean disableGetContextFix;
  public boolean injected = false;

  /**
   * Runs only while no wrapper exists, so the first attach fixes both the wrapper and the flag for
   * the rest of this instance's life.
   */
  private void attachContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A first attach passes because the wrapper is still null. A later attach to a different
    // activity fails, because the cached wrapper would still point at the old one.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, 
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
    // onAttach can run more than once, but members are injected on the first call only.
    if (!injected) {
      injected = true;
      ((SignInFragment_GeneratedInjector) generatedComponent()).injectFragment((SignInFragment) this);
    }
  }

  @Override
  public final Context getContext() {
    // After detach the base context is null, and this returns null. If the flag read at attach is
    // true, it returns the wrapper built earlier instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    attachContextWrapper();
    return contextWrapper;
  }
}
