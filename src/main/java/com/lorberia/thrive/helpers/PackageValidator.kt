package com.lorberia.thrive.helpers

import android.content.Context

/**
 * Made by MediaPlaybackService when its session starts, for the app's context; the service's
 * browser root is open to every caller, so no caller is checked here.
 */
class PackageValidator(private val context: Context)
