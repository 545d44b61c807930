/*
 * Private zero-argument function object returning the fixed "end - noUser" message.
 */
package com.lorberia.thrive.screens.home

private object UpdateSectionRanksEndNoUserFirst : () -> String {
    override fun invoke(): String {
        return "updateSectionRanks - end - noUser"
    }
}
