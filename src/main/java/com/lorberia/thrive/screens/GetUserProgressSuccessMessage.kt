/*
 * Supplies the log text that marks the splash user-progress use case succeeding.
 */
package com.lorberia.thrive.screens

private object GetUserProgressSuccessMessage : () -> String {
    override fun invoke() = "Splash getUserProgress success useCase"
}
