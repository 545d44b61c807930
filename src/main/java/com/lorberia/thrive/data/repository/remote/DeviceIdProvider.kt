/*
 * Supplies a device identifier made of the Android ID from the application context with a "HABIT-"
 * prefix.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.Utils

internal object DeviceIdProvider : () -> String {

    override fun invoke(): String = "HABIT-${Utils.getAndroidId(ThriveApplication.appContext)}"
}
