/*
 * Supplies the log text that marks the start of the splash user-progress step.
 */
package com.lorberia.thrive.screens

private object GetUserProgressStartMessage : () -> String {
    override fun invoke() = "Splash getUserProgress start"
}
