/*
 * Base activity that connects FeedbackFormActivity to Hilt. The constructor registers a listener
 * that calls inject once a context is available. inject gets the activity component through a
 * lazily created ActivityComponentManager and passes the activity to the injector interface. The
 * default view-model factory is wrapped so that Hilt view models can be obtained.
 */
package com.lorberia.thrive.screens.feedback;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class Hilt_FeedbackFormActivity extends AppCompatActivity implements GeneratedComponentManagerHolder  {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  boolean injected = false;

  Hilt_FeedbackFormActivity() {
    super();
    addOnContextAvailableListener(new Hilt_FeedbackFormActivity$1(this));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking on the volatile field creates one manager per activity even under
    // concurrent calls. The unlocked first check skips the lock once the manager exists.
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FeedbackFormActivity_GeneratedInjector) generatedComponent()).injectFeedbackFormActivity((FeedbackFormActivity) this);
    }
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
