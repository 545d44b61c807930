/*
 * Supplies the fixed log message for launching the next activity.
 */
package com.lorberia.thrive.screens.content

object LaunchNextActivityLog : () -> kotlin.String {
    override fun invoke(): kotlin.String {
        return ("ContentFlow launchNextActivity")
    }
}
