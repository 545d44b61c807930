package com.lorberia.thrive.jobs

import com.lorberia.thrive.screens.content.ContentFlowActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 8, reading an article: a new guest taps today's article on home; ContentFlowActivity shows its first page from
 * "tasks" ("\$name" and "day\$" filled in). Its Done and what it gives are RewardsTest's.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {

    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun anArticleFromHomeShowsItsFirstPage() {
        val home = JobRun.newGuestAtHome()
        JobRun.tapCompose(home.window.decorView, "How habits form")
        val article = JobRun.follow(home, ContentFlowActivity::class.java)
        val root = article.window.decorView
        assertTrue("the first page, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "Day 1 of your reading path" in JobRun.shownTexts(root) })
    }
}
