/*
 * Listener that calls injectMembers on the activity when its Context becomes available.
 * Hilt_UnguidedMeditationActivity registers it from its constructor, so field injection starts as
 * soon as a context exists.
 */
package com.lorberia.thrive.screens.content;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_UnguidedMeditationActivity$1 implements OnContextAvailableListener {
    public Hilt_UnguidedMeditationActivity$1(UnguidedMeditationActivity activity) {
      this.activity = activity;
    }
    /**
     * Declared as the Hilt_ base type, which is where injectMembers is defined.
     */
    public final Hilt_UnguidedMeditationActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
      activity.injectMembers();
    }
  }
