/*
 * Builds the log message giving how many meditations and articles loaded; CalendarScreenContent
 * passes it to TimeLogger and rebuilds it only when either UI state changes.
 */
package com.lorberia.thrive.screens.home.calendar

import com.lorberia.thrive.screens.home.calendar.compose.articles.ArticleUiState
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationUiState

internal class ArticlesAndMeditationsLog(
  private val meditationUiState: MeditationUiState,
  private val articleUiState: ArticleUiState,
) : Function0<String> {
  override fun invoke(): String {
    return "homeLoad: both med (" +
        meditationUiState.meditations.size +
        ") and article (" +
        articleUiState.articles.size +
        ") success"
  }
}
