/*
 * Bundles the ids and favorite URIs of the given favorites into one call to the view model's
 * prefetch use case, and passes only a no-internet failure on to the application-wide handler;
 * every other outcome is dropped.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.usecase.journey.PrefetchFavoritesContentUseCase

class PrefetchFavoritesTask(
    private val viewModel: HomeViewModel,
    private val favorites: List<BaseTaskModel>
) {

    suspend fun run() {
        val ids = favorites.map { it.id.toString() }
        // Entries with no favoriteUri are skipped, so three favorites with one null URI give three
        // ids but only two uris.
        val uris = favorites.mapNotNull { it.favoriteUri }
        val params = PrefetchFavoritesContentUseCase.Params(ids, uris)

        when (val result = viewModel.prefetchFavoritesUseCase.invoke(params)) {
            is Result.Success -> {}
            is Result.Failure -> {
                when (result.exception) {
                    AtomException.NoInternetException -> {
                        ThriveApplication.handleException(result.exception)
                    }

                    else -> {}
                }
            }
            is Result.Loading -> {}
        }

    }
}
