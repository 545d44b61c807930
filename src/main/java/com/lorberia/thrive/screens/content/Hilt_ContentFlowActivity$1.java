/*
 * Listener that runs the activity's injectMembers once a Context becomes available.
 * Hilt_ContentFlowActivity registers it in its constructor, so injection happens as soon as the
 * context exists.
 */
package com.lorberia.thrive.screens.content;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ContentFlowActivity$1 implements OnContextAvailableListener {
    public Hilt_ContentFlowActivity$1(ContentFlowActivity activity) {
      this.activity = activity;
    }
    /**
     * Typed as the Hilt_ base class, which declares the injectMembers call used below.
     */
    public final Hilt_ContentFlowActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
      activity.injectMembers();
    }
  }
