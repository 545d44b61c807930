package com.lorberia.thrive.screens.subscription;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = SubscriptionViewModel.class
)
public final class SubscriptionViewModel_HiltModules {
  /**
   * Binds the view model into the activity-retained graph, so it lives across configuration
   * changes.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class BindsModule {}

  /**
   * Supplies the key that identifies SubscriptionViewModel among Hilt view models.
   */
  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {}
}
