/*
 * Fixed log text, passed as a function, marking task loading start.
 */
package com.lorberia.thrive.screens.home

internal object ArticleAndMeditationStartMessage : () -> String {
    override fun invoke(): String {
        return "getArticleAndMeditationTasksWithState start"
    }
}
