/*
 * Supplies a fixed log message saying the section rank increment started.
 */
package com.lorberia.thrive

object UpdateSectionRanksIncrementLabel: Function0<String> {
    override fun invoke(): String = "EagerLoad: increment started"
}
