package com.lorberia.thrive.screens.content

/** Updates the tree image from the tree availability state. */
internal class TreeImageUpdater(
  private val activity: UnguidedMeditationActivity,
) {
  operator fun invoke(state: UnguidedMeditationViewModel.TreeAvailability) {
    // The image and alpha always change together, so both come from the same availability state.
    activity.binding.treeImage.setImageResource(state.buttonImage)
    activity.binding.treeImage.alpha = state.alpha
  }
}
