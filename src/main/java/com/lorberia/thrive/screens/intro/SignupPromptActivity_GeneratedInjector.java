/*
 * Entry point the activity component provides for SignupPromptActivity;
 * Hilt_SignupPromptActivity$1 casts the activity's component to this interface on the first
 * context-available callback and calls it.
 */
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
   * Injects the activity's fields.
   */
  void injectSignupPromptActivity(SignupPromptActivity signupPromptActivity);
}
