/*
 * Lambda that builds a fixed success message text only when invoked.
 */
package com.lorberia.thrive.domain.usecase.home

    val AllJourneysSuccessLog = {
        "GetArticleTasksWithState allJourneysAsync success"
    }
