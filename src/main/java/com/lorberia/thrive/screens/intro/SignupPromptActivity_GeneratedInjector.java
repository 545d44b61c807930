package com.lorberia.thrive.screens.intro;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SignupPromptActivity.class
)
@GeneratedEntryPoint
public interface SignupPromptActivity_GeneratedInjector {
  /**
   * Takes no argument, so this call by itself supplies no activity instance to inject into.
   */
  void injectSignupPromptActivity();
}
