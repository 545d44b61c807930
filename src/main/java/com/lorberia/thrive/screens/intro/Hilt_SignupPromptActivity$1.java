/*
 * Context-available listener for SignupPromptActivity that injects directly: the first callback
 * sets the activity's injected flag and injects through its component; later callbacks find the
 * flag set and do nothing.
 */
package com.lorberia.thrive.screens.intro;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_SignupPromptActivity$1 implements OnContextAvailableListener {
  public final Hilt_SignupPromptActivity activity;

  public Hilt_SignupPromptActivity$1(SignupPromptActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ((SignupPromptActivity_GeneratedInjector) activity.generatedComponent()).injectSignupPromptActivity((SignupPromptActivity) activity);
    }
  }
}
