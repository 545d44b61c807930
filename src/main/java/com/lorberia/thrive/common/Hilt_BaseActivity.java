/*
 * Connects BaseActivity to Hilt. The constructor registers a listener whose callback runs
 * injectMembers once a context exists, componentManager builds one ActivityComponentManager on
 * demand, and injectMembers casts that manager's component to BaseActivity_GeneratedInjector to
 * fill the fields once. The default view-model factory is swapped for Hilt's activity factory
 * wrapped around the superclass factory.
 */
package com.lorberia.thrive.common;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base class of BaseActivity that runs its Hilt injection once a context is available.
 */
public abstract class Hilt_BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_BaseActivity() {
    super();
    addOnContextAvailableListener(new Hilt_BaseActivity$1((BaseActivity) this));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once a manager exists, and the
    // inner check stops two racing threads from each building one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void injectMembers() {
    if (!injected) {
      // Set before inject, so a second call during or after injection does nothing.
      injected = true;
      ((BaseActivity_GeneratedInjector) generatedComponent()).inject((BaseActivity) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
