/*
 * Private zero-argument function object returning the fixed "no active journey" message.
 */
package com.lorberia.thrive.screens.home

private object UpdateSectionRanksNoActiveJourney : () -> String {
    override fun invoke(): String {
        return "updateSectionRanks - no active journey"
    }
}
