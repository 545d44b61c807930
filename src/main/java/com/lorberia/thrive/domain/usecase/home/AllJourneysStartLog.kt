/*
 * Lambda that builds a fixed start message text only when invoked.
 */
package com.lorberia.thrive.domain.usecase.home

    val AllJourneysStartLog = { "GetArticleTasksWithState allJourneysAsync" }
