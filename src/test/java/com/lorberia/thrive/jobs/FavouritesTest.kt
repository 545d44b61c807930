/*
 * Covers two favourite flows through JobRun: one stars a seeded article in ContentFlowActivity,
 * finds it again through home's favourites pager and removes it there, and the other seeds a
 * returning user with a favourite meditation and removes it from home. Both read the whole
 * userFavorites collection and match on the task id in each document's text, polling with
 * awaitTrue before asserting.
 */
package com.lorberia.thrive.jobs

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.content.ContentFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Favourites: the star on a task opened from home's plan (an article of the seed) adds it to the user's
 * favourites in "userFavorites"; back home, "Favorites" opens the favourites, whose articles tab lists it and opens it
 * again; there the star shows it favourite and a tap takes it out. A returning user's favourite (on the server) shows on
 * home: a tap opens it as a favourite, its heart takes it out.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theStarAddsTheTaskToFavouritesWhereItOpensAndASecondTapRemovesIt() {
        val home = JobRun.newGuestAtHome()
        val root = home.window.decorView
        JobRun.tapCompose(root, "How habits form")
        val activity = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        assertTrue("the article", JobRun.awaitTrue { JobRun.shownTexts(activity.window.decorView).contains("Day 1 of your reading path") })

        // Matching on the document text avoids depending on document ids or field layout.
        fun favourites() = JobRun.await(FirebaseFirestore.getInstance().collection("userFavorites").get())
            .documents.filter { it.data.toString().contains("a-habits") }
        JobRun.tap(activity.findViewById<View>(R.id.iv_favorite_status))
        assertTrue("a favourite", JobRun.awaitTrue { favourites().isNotEmpty() })

        JobRun.back(activity)
        // check throws with the message if back does not finish the article, before home is
        // resumed.
        check(JobRun.awaitTrue { activity.isFinishing }) { "the article stays" }
        JobRun.returnTo(home)
        JobRun.tapCompose(root, "Favorites")
        var tabs: TabLayout? = null
        // The poll assigns tabs only when the TabLayout exists, is shown and has exactly two tabs,
        // so getTabAt(1) below cannot be null.
        check(JobRun.awaitTrue { tabs = home.findViewById<TabLayout?>(R.id.tabLayout)?.takeIf { it.isShown && it.tabCount == 2 }; tabs != null }) {
            "no favourites' tabs; shown: ${JobRun.shownTexts(root)}"
        }
        JobRun.tap(tabs!!.getTabAt(1)!!.view)
        val pages = home.findViewById<ViewPager2>(R.id.vpContainer)
        // Both the page index and the idle state are required, so the tap lands on the settled
        // articles list and not on a page mid-scroll.
        check(JobRun.awaitTrue { pages.currentItem == 1 && pages.scrollState == ViewPager2.SCROLL_STATE_IDLE }) { "the articles' page not shown" }
        JobRun.tap(root, "How habits form")
        val again = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        assertTrue("the article again", JobRun.awaitTrue { JobRun.shownTexts(again.window.decorView).contains("Day 1 of your reading path") })
        val star = again.findViewById<View>(R.id.iv_favorite_status)
        // The star shows favourite state through isSelected, which is polled because it is set
        // after the page opens.
        assertTrue("shown as a favourite", JobRun.awaitTrue { star.isSelected })
        JobRun.tap(star)
        assertTrue("no favourite", JobRun.awaitTrue { favourites().isEmpty() })
    }

    @Test
    fun homeListsTheFavouritesThatOpenAndLeaveByTheirHeart() {
        // Inserts a userFavorites entry before the "userProgress" key, taking the uid from the
        // first "uid" pair in the seed (non-greedy up to the closing quote) so the favourite
        // belongs to the seeded user; the !! throws if the seed has no uid.
        val home = JobRun.returningUserAtHome { it.replace("\"userProgress\"", "\"userFavorites\": {\"f\": {\"uid\": \"" +
            Regex("\"uid\": \"(.+?)\"").find(it)!!.groupValues[1] + "\", \"meditationTasks\": {\"t-rest\": {\"taskId\": \"t-rest\", " +
            "\"journeyId\": \"journey-sleep\", \"journeySectionRank\": 1, \"title\": \"Resting breath\"}}}}, \"userProgress\"") }
        val root = home.window.decorView
        JobRun.tapCompose(root, "Resting breath")
        // requireNotNull fails if the tap started nothing; the start point extra must say the flow
        // was opened as a favourite.
        val open = requireNotNull(JobRun.nextStarted(home))
        assertEquals(ContentFlowActivity.StartPoint.FAVOURITE, open.getSerializableExtra("KEY_START_POINT"))
        fun kept() = JobRun.await(FirebaseFirestore.getInstance().collection("userFavorites").get()).documents.any { "t-rest" in it.data.toString() }
        // Confirms the favourite is stored before removal, so the later check shows the heart
        // removed it.
        assertTrue(kept())
        JobRun.tapCompose(root, "Remove from favorites")
        // One poll waits for both the stored document and home's row to be gone.
        assertTrue("no favourite", JobRun.awaitTrue { !kept() && "Resting breath" !in JobRun.shownTexts(root) })
    }
}
