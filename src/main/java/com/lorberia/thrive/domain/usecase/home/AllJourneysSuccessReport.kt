/*
 * Lambda that builds a fixed success report text only when invoked.
 */
package com.lorberia.thrive.domain.usecase.home

    val AllJourneysSuccessReport = { "GetArticleTasksWithState allJourneysAsync success" }
