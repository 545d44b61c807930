/*
 * Listener registered by Hilt_FeatureIntroActivity's constructor; when the activity's context
 * becomes available it calls injectMembers, which performs the one-time injection.
 */
package com.lorberia.thrive.screens.intro;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_FeatureIntroActivity$1 implements OnContextAvailableListener {
  public final Hilt_FeatureIntroActivity activity;

  public Hilt_FeatureIntroActivity$1(FeatureIntroActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.injectMembers();
  }
}
