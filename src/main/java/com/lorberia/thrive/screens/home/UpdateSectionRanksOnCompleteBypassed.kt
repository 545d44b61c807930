/*
 * Private zero-argument function object returning the fixed "onComplete bypassed" message.
 */
package com.lorberia.thrive.screens.home

private object UpdateSectionRanksOnCompleteBypassed : () -> String {
    override fun invoke(): String {
        return "updateSectionRanks - onComplete bypassed"
    }
}
