/*
 * Supplies ThriveApplication with its singleton Dagger component and injects the application's
 * fields in onCreate. The component manager gets a supplier that builds the component with an
 * ApplicationContextModule wrapping this application. generatedComponent() returns that component.
 */
package com.lorberia.thrive;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ThriveApplication extends Application implements GeneratedComponentManagerHolder {
   public boolean injected = false;
   public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public final Object get() {
         ApplicationContextModule module = new ApplicationContextModule(Hilt_ThriveApplication.this);
         return DaggerThriveApplication_HiltComponents_SingletonC.builder().applicationContextModule(module).build();
      }
   });

   @Override
   public void onCreate() {
      // Injection happens before super.onCreate(), so the fields are already set when control
      // returns to a subclass's onCreate. The flag makes a repeated onCreate skip a second
      // injection.
      if (!this.injected) {
         this.injected = true;
         ((ThriveApplication_GeneratedInjector)this.generatedComponent()).inject((ThriveApplication)this);
      }

      super.onCreate();
   }

   @Override
   public final ApplicationComponentManager componentManager() {
      return componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager.generatedComponent();
   }
}
