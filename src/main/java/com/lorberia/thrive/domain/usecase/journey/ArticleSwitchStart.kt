/*
 * Supplies one unchanging text label when called as a no-argument function.
 */
package com.lorberia.thrive.domain.usecase.journey

internal object ArticleSwitchStart : () -> String {
    override fun invoke() = "JourneySwitch switchArticleJourney start"
}
