/*
 * Listener that runs field injection for the activity once a Context becomes available, by calling
 * injectMembers on the stored activity.
 */
package com.lorberia.thrive.screens.referral;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ReferralActivity$1 implements OnContextAvailableListener {
  public final Hilt_ReferralActivity activity;

  public Hilt_ReferralActivity$1(ReferralActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onContextAvailable(Context context) {
    activity.injectMembers();
  }
}
