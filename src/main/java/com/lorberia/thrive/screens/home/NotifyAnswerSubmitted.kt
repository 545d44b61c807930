/*
 * Queues a thank-you message on the view model's navigation channel.
 */
package com.lorberia.thrive.screens.home

internal suspend fun HomeViewModel.notifyAnswerSubmitted() {
  navigationChannel.send("Thank you for your response")
}
