/*
 * Creates its Hilt component manager on demand and, from the constructor, registers a listener
 * that injects the FullScreenSurveyActivity subclass once a context exists. generatedComponent
 * goes through that manager. The default view-model factory is wrapped so that Hilt view models
 * can be created for this activity.
 */
package com.lorberia.thrive.screens.survey;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_FullScreenSurveyActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_FullScreenSurveyActivity() {
    addOnContextAvailableListener(new Hilt_FullScreenSurveyActivity$1((FullScreenSurveyActivity) this));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking on the volatile field and the lock object builds the manager at most
    // once, even when several threads ask at the same time.
    if (componentManager == null) {
      synchronized (lock) {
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
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
