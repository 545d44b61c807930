/*
 * Builds a "rank update needed" log message that includes the current streak-at-risk check.
 */
package com.lorberia.thrive

import com.lorberia.thrive.helpers.Utils

object UpdateSectionRanksNeededLabel: Function0<String> {
    override fun invoke(): String = "EagerLoad: rank update needed ${Utils.isStreakAtRisk()}"
}
