/*
 * Private zero-argument function object that always returns one fixed updateSectionRanks message.
 */
package com.lorberia.thrive.screens.home

private object UpdateDayCompletionMapStart : () -> String {
    override fun invoke(): String {
        return "updateSectionRanks - updateDayCompletionMap"
    }
}
