/*
 * Private zero-argument function object returning the fixed updateSectionRanks start message.
 */
package com.lorberia.thrive.screens.home

private object UpdateSectionRanksStart : () -> String {
    override fun invoke(): String {
        return "updateSectionRanks: start"
    }
}
