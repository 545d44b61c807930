/*
 * Hilt base for SignupPromptActivity on top of BaseActivity: the constructor registers a listener
 * that injects the activity when its context becomes available, the component manager is built
 * lazily under a lock, and default view models are created through Hilt's activity factory.
 */
package com.lorberia.thrive.screens.intro;

import androidx.lifecycle.ViewModelProvider;

import com.brivania.sherlock.crashes.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SignupPromptActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SignupPromptActivity() {
    addOnContextAvailableListener(new Hilt_SignupPromptActivity$1((SignupPromptActivity) this));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking on a volatile field: only one ActivityComponentManager is ever stored
    // per activity, even if several threads race here.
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

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
