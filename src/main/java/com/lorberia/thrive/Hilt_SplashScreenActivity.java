/*
 * Gives SplashScreenActivity its Hilt activity component. The constructor registers a one-time
 * injection listener, componentManager() creates the component manager lazily, and view model
 * requests go through a Hilt-aware factory.
 */
package com.lorberia.thrive;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SplashScreenActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public Hilt_SplashScreenActivity() {
      this.addOnContextAvailableListener(new Hilt_SplashScreenActivity$1((SplashScreenActivity)this));
   }

   @Override
   public final ActivityComponentManager componentManager() {
      // Lazily creates the component manager using double-checked locking.
      if (this.componentManager == null) {
         // The volatile field lets the unlocked first check see a manager published by another
         // thread. The second check under componentLock stops two threads that both saw null from
         // each creating a manager.
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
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
      // The superclass's default factory is passed in as the fallback for view models that the
      // Hilt factory does not create.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
