/*
 * Carries a countdown's hours and minutes, each as a pair of strings.
 */
package com.lorberia.thrive.screens.subscription.compose

data class CountDownData(
    val minutes: Pair<String, String>,
    val hours: Pair<String, String>
)
