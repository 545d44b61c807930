/*
 * Fixed log text, passed as a function, logged once both lists arrive.
 */
package com.lorberia.thrive.screens.home

internal object BothSuccessMessage : () -> String {
    override fun invoke(): String {
        return "Trace getArticleAndMeditationTasksWithState Both Success"
    }
}
