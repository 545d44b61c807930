/*
 * Context-available callback that Hilt_HomeActivity registers in its constructor; when the
 * activity gets a context, it runs that activity's once-only member injection.
 */
package com.lorberia.thrive.screens.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_HomeActivity$1 implements OnContextAvailableListener {
    public final Hilt_HomeActivity activity;

    public Hilt_HomeActivity$1(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectMembers();
    }
}
