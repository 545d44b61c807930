/*
 * Waits until Firebase has a signed-in user, then collects the home view model's favorite tasks
 * flow into a SyncFavorites collector.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.domain.usecase.favorites.GetFavoriteTasksUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchFavoritesAfterAuth(
    private val authLoopDelay: Long,
    private val homeViewModel: HomeViewModel
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { FavoritesAwaitingAuthLoop(authLoopDelay).invoke() }
        // Throws IllegalArgumentException if the user signs out between the loop ending and this
        // read.
        val userId = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
        // collect suspends until the flow completes, so invoke does not return while the flow
        // keeps emitting.
        homeViewModel.getFavoriteTasksUseCase.invokeWithFlow(
            GetFavoriteTasksUseCase.Params(com.microsoft.clarity.r8.a_2.k())
        ).collect(SyncFavorites(homeViewModel))
    }
}
