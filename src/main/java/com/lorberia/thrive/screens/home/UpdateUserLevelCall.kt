/*
 * Runs the view model's user-level update with null, null and 0.
 */
package com.lorberia.thrive.screens.home

internal class UpdateUserLevelCall(private val homeViewModel: HomeViewModel) {
    suspend operator fun invoke() {
        homeViewModel.updateUserLevel(null, null, 0)
    }
}
