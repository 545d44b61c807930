/*
 * Extends the platform DeviceAdminReceiver with final, empty onEnabled and onDisabled overrides,
 * so those two admin callbacks take no action and subclasses cannot change that.
 */
package com.lorberia.thrive.receivers;

import android.content.Context;
import android.content.Intent;

public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver {

    @Override
    public final void onEnabled(Context context, Intent intent) {
    }

    @Override
    public final void onDisabled(Context context, Intent intent) {
    }


}
