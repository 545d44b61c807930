/*
 * Builds the article card state for the selected home day, returning null when the activity state
 * has no article list yet.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.calendar.compose.articles.ArticleUiState
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.store.SharedPrefManager

/**
 * Helper to construct the ArticleUiState from the provided activity state and subscription tier
 */
fun HomeViewModel.buildArticleUiState(
  activityState: HomeViewModel.HomeActivityState,
  isPremium: SubscriptionTier,
): ArticleUiState? {
  val articles = activityState.articleTasks ?: return null
  val appPrefs = SharedPrefManager.getInstance()
  // Until any article is done, only the first two articles are shown, so a list of five yields
  // two.
  val filteredArticles = if (!appPrefs.isAnyArticleDone()) articles.take(2) else articles
  val isToday = selectedDayOffset == todayDayOffset
  return ArticleUiState(filteredArticles, isPremium, isToday)
}
