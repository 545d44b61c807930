/*
 * Supplies a fixed log message string each time it is invoked.
 */
package com.lorberia.thrive.screens.home

private object HomeActivityGameHeaderVisibleMessage : () -> String {
    override fun invoke(): String = "updateSectionRank GameHeader Visible"
}
