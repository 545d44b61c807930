package com.lorberia.thrive.screens.content;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Holds the Hilt modules tied to ContentAudioFragmentViewModel; both are empty and only carry
 * their install targets.
 */
@OriginatingElement(
    topLevelClass = ContentAudioFragmentViewModel.class
)
public final class ContentAudioFragmentViewModel_HiltModules {
  /**
   * Installed in the activity-retained component, so its bindings outlive configuration changes.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Installed in the view model component, where the view model key is looked up.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
  }
}
