/*
 * Supplies a fixed log message for the section rank update load.
 */
package com.lorberia.thrive

object UpdateSectionRanksLoadLabel: Function0<String> {
    override fun invoke(): String = "EagerLoad: updateSectionRank Load"
}
