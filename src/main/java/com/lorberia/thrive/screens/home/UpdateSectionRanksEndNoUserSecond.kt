/*
 * Returns exactly the same text as UpdateSectionRanksEndNoUserFirst, as a separate object.
 */
package com.lorberia.thrive.screens.home

private object UpdateSectionRanksEndNoUserSecond : () -> String {
    override fun invoke(): String {
        return "updateSectionRanks - end - noUser"
    }
}
