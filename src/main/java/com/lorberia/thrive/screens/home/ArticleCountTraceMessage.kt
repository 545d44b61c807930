/*
 * Builds the article-count log text on call; invoking it throws unless the result is a Success
 * holding a list.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.data.Result

internal class ArticleCountTraceMessage(private val result: Result<*>) :
    () -> String {
    override fun invoke(): String {
        return "Trace getArticleAndMeditationTasksWithState ${((result as Result.Success<*>).data as List<*>).size} articles"
    }
}
