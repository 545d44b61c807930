/*
 * Listener that performs field injection for the activity when a Context becomes available, by
 * calling injectMembers on the stored activity.
 */
package com.lorberia.thrive.screens.reward;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_RewardActivity$1 implements OnContextAvailableListener {
  public final Hilt_RewardActivity activity;

  public Hilt_RewardActivity$1(RewardActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onContextAvailable(Context context) {
    activity.injectMembers();
  }
}
