/*
 * Sends a submission confirmation message through the view model's navigation channel.
 */
package com.lorberia.thrive.screens.home

internal suspend fun HomeViewModel.notifySuggestedPathSubmitted() {
  navigationChannel.send("Response submitted, thanks!")
}
