/*
 * Fixed log text, passed as a function, marking each task-result emission.
 */
package com.lorberia.thrive.screens.home

internal object ArticleAndMeditationEmissionMessage : () -> String {
    override fun invoke(): String {
        return "getArticleAndMeditationTasksWithState emission"
    }
}
