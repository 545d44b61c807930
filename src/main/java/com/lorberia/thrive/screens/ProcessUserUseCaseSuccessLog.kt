/*
 * Returns the constant message for a successful splash use-case result.
 */
package com.lorberia.thrive.screens

internal object ProcessUserUseCaseSuccessLog : () -> String {
    override fun invoke(): String {
        return "Splash processUser success useCase"
    }
}
