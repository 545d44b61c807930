/*
 * Base activity that owns one lazily created ActivityComponentManager and uses it for both field
 * injection and view model creation. The constructor registers the context listener, which reads
 * generatedComponent() and the injected flag. getDefaultViewModelProviderFactory wraps the
 * platform default factory in Hilt's activity factory.
 */
package com.lorberia.thrive.screens;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_WebViewActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: volatile lets the unlocked read see a fully built manager, and the
    // lock stops two threads from each creating a manager.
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
    return DefaultViewModelFactories.getActivityFactory(
      this,
      super.getDefaultViewModelProviderFactory()
    );
  }

  public boolean injected = false;

  public Hilt_WebViewActivity() {
    super();
    addOnContextAvailableListener(new WebViewActivityContextListener(
      (WebViewActivity)this));
  }
}
