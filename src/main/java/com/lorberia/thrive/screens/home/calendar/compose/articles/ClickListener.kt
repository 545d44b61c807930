package com.lorberia.thrive.screens.home.calendar.compose.articles

import com.lorberia.thrive.domain.model.home.ArticleTaskModel

/** Receives the taps of the home screen's article list. */
interface ClickListener {
    /** Opens [articleModel] with the day's [allArticleTasks]; [openScreen] opens it as already read. */
    fun onArticleStateChanged(
        openScreen: Boolean,
        articleModel: ArticleTaskModel,
        allArticleTasks: List<ArticleTaskModel>,
        autoPlayAudio: Boolean,
    )

    /** A locked article was tapped. */
    fun onArticleClick(articleTask: ArticleTaskModel)

    /** Continues with the first article of the day. */
    fun onContinueClicked()

    /** Asks for the day's content again. */
    fun onRefresh()
}
