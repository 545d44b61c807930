/*
 * Listener that starts injection of its activity as soon as the activity reports a context; repeat
 * calls are absorbed by the injected flag in Hilt_BaseActivity.
 */
package com.lorberia.thrive.common;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_BaseActivity$1 implements OnContextAvailableListener {
    public Hilt_BaseActivity$1(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectMembers();
    }

    public final Hilt_BaseActivity activity;
}
