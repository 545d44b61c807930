/*
 * Prefetches article and meditation favorites together, but only when the paired flag says the
 * user is premium.
 */
package com.lorberia.thrive.screens.home

/** Prefetches the article and meditation favorites for premium users */
fun HomeViewModel.prefetchFavoritesFor(
  activityStateAndIsPremium: Pair<HomeViewModel.HomeActivityState?, Boolean>,
) {
  activityStateAndIsPremium.let { (activityState, isPremium) ->
    if (isPremium) {
      // A null state or null set becomes empty, so prefetchFavorites may receive an empty list.
      val articles = activityState?.articleFavorites ?: emptySet()
      val meditations = activityState?.meditationFavorites ?: emptySet()
      val favorites = (articles + meditations).toList()
      prefetchFavorites(favorites)
    }
  }
}
