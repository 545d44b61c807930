package com.lorberia.thrive.jobs

import android.view.View
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.screens.content.ContentFlowActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 16, favourites: the star on a task opened from home's plan (an article of the seed) adds it to the user's
 * favourites in "userFavorites"; tapping it again takes it out.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theStarAddsTheTaskToFavouritesAndASecondTapRemovesIt() {
        val home = JobRun.newGuestAtHome()
        JobRun.tapCompose(home.window.decorView, "How habits form")
        val activity = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        assertTrue("the article", JobRun.awaitTrue { JobRun.shownTexts(activity.window.decorView).contains("Day 1 of your reading path") })

        fun favourites() = JobRun.await(FirebaseFirestore.getInstance().collection("userFavorites").get())
            .documents.filter { it.data.toString().contains("a-habits") }
        val star = activity.findViewById<View>(com.lorberia.thrive.R.id.iv_favorite_status)
        JobRun.tap(star)
        assertTrue("a favourite", JobRun.awaitTrue { favourites().isNotEmpty() })
        assertTrue(star.isSelected)

        JobRun.tap(star)
        assertTrue("no favourite", JobRun.awaitTrue { favourites().isEmpty() })
    }
}
