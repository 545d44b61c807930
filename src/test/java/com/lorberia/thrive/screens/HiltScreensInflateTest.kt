/*
 * Shows app activities, home fragments, dialogs and content-flow pages under Robolectric, each in
 * the host the app uses. It records every screen that throws, shows nothing, or has a clickable
 * control that a touch at its centre would not reach. Each test routes its screens through shows,
 * which adds to the shared failures list instead of stopping. The test then asserts the list is
 * empty, with every entry joined into one message. guestAtHome runs first, leaving a new guest at
 * HomeActivity and registering a MediaPlaybackService binder. Time moves only through settle, so
 * each step that queues work is followed by it before views are read.
 */
package com.lorberia.thrive.screens

import android.app.Dialog
import android.content.ComponentName
import android.app.KeyguardManager
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.ui.content.fragment.DialogPlayVideo
import com.lorberia.thrive.common.ui.content.fragment.PreferencesDurationFragment
import com.lorberia.thrive.common.ui.content.fragment.PreferencesSilenceFragment
import com.lorberia.thrive.common.ui.content.fragment.PreferencesVoiceFragment
import com.lorberia.thrive.common.ui.content.fragment.SkipReminderBottomSheet
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.engine.domain.model.FeedbackDetail
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.presenter.feedback.FeedbackActivity
import com.lorberia.thrive.engine.presenter.feedback.InAppFeedbackMultiselectOptionsFragment
import com.lorberia.thrive.engine.presenter.feedback.InAppFeedbackSmileyOptionsFragment
import com.lorberia.thrive.engine.presenter.feedback.MeditationCompleteActivity
import com.lorberia.thrive.engine.presenter.feedback.MeditationCompletePresenter
import com.lorberia.thrive.engine.presenter.ui.PageAdapter
import com.lorberia.thrive.jobs.JobRun
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.DialogSpeedPicker
import com.lorberia.thrive.screens.content.DialogTurnOffAllNotifications
import com.lorberia.thrive.screens.content.SurveyDialog
import com.lorberia.thrive.screens.content.TreeInfoDialog
import com.lorberia.thrive.screens.feedback.FeedbackFormActivity
import com.lorberia.thrive.screens.home.DialogAppRating
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.screens.home.DialogViewBindingGameOnboarding
import com.lorberia.thrive.screens.home.DialogViewBindingJourneyError
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.account.AddWidgetBottomSheetFragment
import com.lorberia.thrive.screens.home.account.DarkModeDialog
import com.lorberia.thrive.screens.home.account.DialogPrefTimePicker
import com.lorberia.thrive.screens.home.alarm.AlarmStartMeditationActivity
import com.lorberia.thrive.screens.home.alarm.DialogOverlayPermission
import com.lorberia.thrive.screens.home.alarm.FragmentAlarmReward
import com.lorberia.thrive.screens.home.alarm.FragmentCaptureMeditationSpot
import com.lorberia.thrive.screens.home.calendar.FirstArticleBottomSheet
import com.lorberia.thrive.screens.home.game.gamearea.SaplingDetailsDialogViewBindingFragment
import com.lorberia.thrive.screens.home.game.gamearea.ShareProgressBottomSheetFragment
import com.lorberia.thrive.screens.home.game.shop.DialogSaplingOnBoarding
import com.lorberia.thrive.screens.home.journeys.dialogs.ConfirmationDialog
import com.lorberia.thrive.screens.home.journeys.screens.JourneyCompletionActivity
import com.lorberia.thrive.screens.intro.FeatureIntroActivity
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel
import com.lorberia.thrive.screens.issue.fragment.IssueFailedDialog
import com.lorberia.thrive.screens.issue.fragment.IssueSuccessDialog
import com.lorberia.thrive.screens.paths.SuggestPathBottomSheet
import com.lorberia.thrive.screens.reward.fragment.DialogLostReward
import com.lorberia.thrive.screens.reward.fragment.DialogSunshineBoost
import com.lorberia.thrive.screens.reward.fragment.DialogViewBindingRewardTree
import com.lorberia.thrive.screens.ritualsetup.RitualEditFlowActivity
import com.lorberia.thrive.screens.ritualsetup.dialog.DialogDeleteReminder
import com.lorberia.thrive.screens.ritualsetup.dialog.DialogQuitReminder
import com.lorberia.thrive.screens.ritualsetup.fragment.DialogRecommendationList
import com.lorberia.thrive.screens.ritualsetup.fragment.DialogTimePicker
import com.lorberia.thrive.screens.share.ReferralClaimBottomSheetFragment
import com.lorberia.thrive.screens.share.ShareBottomSheetFragment
import com.lorberia.thrive.screens.subscription.SubscriptionCancelDialog
import com.lorberia.thrive.screens.usersetup.SignUpFailedActivity
import com.lorberia.thrive.service.MediaPlaybackService
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.time.Duration as Time

/**
 * The Hilt screens no committed test shows, under the app's own ThriveApplication: each activity starts with the extras
 * the app passes, each fragment and dialog is shown in the activity (or parent fragment) the app shows it in, and its
 * view or dialog exists, with every control a touch reaches (untouchable). The coverage list is .wip/inflate-coverage.md.
 */
@RunWith(RobolectricTestRunner::class)
class HiltScreensInflateTest {
    /**
     * A getter, so each use reads the application Robolectric has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by shows during one test and checked once at its end. JUnit makes a new instance for
     * each test method, so the list starts empty every time.
     */
    private val failures = mutableListOf<String>()

    @get:Rule val noCrash = JobRun.NoCrash()
    /**
     * Set in guestAtHome before each test; any read before that throws.
     */
    private lateinit var home: HomeActivity

    @Before
    fun guestAtHome() {
        // a new guest as the app makes one (the sign-in screen's guest button, the ritual setup), at home; the
        // calendar's Compose spinner animates forever, so frames run only as the test moves the clock
        home = JobRun.newGuestAtHome()
        // the content player binds MediaPlaybackService; Robolectric hands it the service's own binder
        val browse = Intent("android.media.browse.MediaBrowserService").setComponent(ComponentName(app, MediaPlaybackService::class.java))
        // The service is created outside any binding. Its onBind result for the browse intent is
        // handed out by the shadow application to a bindService call with this intent and
        // component.
        val playback = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, browse.component, playback.onBind(browse))
    }

    // a new window's first frame lifts its sync barrier, and transactions queued behind it run
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Time.ofMillis(300))

    /** Notes a screen that fails, shows nothing, or shows a control a touch doesn't reach; the others go on. */
    private fun shows(name: String, block: () -> Any?) {
        // settle runs first, so work queued by an earlier screen is done before block. A null from
        // block fails requireNotNull and is recorded as nothing shown.
        runCatching { settle(); requireNotNull(block()) { "nothing shown" } }.onFailure {
            // The full trace goes to the test output, while the failures entry keeps only a short
            // message.
            it.printStackTrace(System.out)
            // The cause, where one exists, is reported instead of the wrapping exception. It is
            // cut to 300 characters so the joined assertion message stays readable.
            failures += "$name: ${(it.cause ?: it).toString().take(300)}"
        }.onSuccess { shown ->
            val root = when (shown) { is View -> shown; is Fragment -> shown.view; is Dialog -> shown.window?.decorView; else -> null }
            // A second settle lets the shown screen lay out before its controls are hit-tested. A
            // root of null skips the check, as for a Fragment without a view or any other type.
            settle()
            // Only a non-empty list is recorded; an empty list means every clickable control was
            // reached at its centre.
            root?.let(::untouchable)?.takeIf { it.isNotEmpty() }
                ?.let { failures += "$name: not reached by a touch at their centre: $it" }
        }
    }

    /**
     * When parent returns a fragment, the dialog goes into that fragment's child manager;
     * otherwise it goes into the activity's. parent is called inside shows, so a parent that
     * throws while opening is recorded under the dialog's name.
     */
    private fun showDialog(host: FragmentActivity, dialog: DialogFragment, parent: () -> Fragment? = { null }) =
        shows(dialog.javaClass.simpleName) {
            // The dialog's simple class name is used both as its tag and as its failure label.
            dialog.show(parent()?.childFragmentManager ?: host.supportFragmentManager, dialog.javaClass.simpleName)
            settle()
            // A DialogFragment with a content view yields that view. One that only builds a Dialog
            // yields the Dialog if it is showing. Otherwise the result is null, which shows
            // records as nothing shown.
            dialog.view ?: dialog.dialog?.takeIf { it.isShowing }
        }

    /**
     * The class comes from the intent's component name. setup drives create, start, postCreate,
     * resume and visible, so the activity is fully shown when it returns.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()

    @Test
    fun everyActivityStartsWithTheExtrasTheAppPasses() {
        // The same template goes to MeditationCompleteActivity as it is and to FeedbackActivity as
        // a copy with its type set to FULL_PAGE.
        val template = InteractionTemplate("tpl", "How was it?", "", "meditation", emptyList(), null, "BOTTOM_SHEET")
        val detail = FeedbackDetail("rule-1", "tpl", "")
        // Each intent is started by itself inside shows, so one that throws is recorded and the
        // rest still start.
        val intents = listOf(
            Intent(app, MeditationCompleteActivity::class.java).putExtra("template", template)
                .putExtra("feedback_detail", detail).putExtra("from", "postHabit"),
            // FeedbackPresenter's extras, for a template that isn't about an article (the rating page)
            Intent(app, FeedbackActivity::class.java).putExtra("template", template.copy(type = "FULL_PAGE"))
                .putExtra("feedback_detail", detail).putExtra("from", "postHabit"),
            Intent(app, FeedbackFormActivity::class.java),
            // FragmentGameClickListener's extras (the shovel's first use)
            Intent(app, FeatureIntroActivity::class.java)
                .putExtra("com.lorberia.thrive.screens.intro.INTRO_TASK_RESOURCE_ID", R.raw.feature_intro_shovel_trigger_task)
                .putExtra("com.lorberia.thrive.screens.intro.INTRO_FEATURE", FeatureIntroViewModel.IntroFeature.SHOVEL),
            Intent(app, RitualEditFlowActivity::class.java),
            Intent(app, SignUpFailedActivity::class.java), // shows DialogViewBindingRetry
            Intent(app, JourneyCompletionActivity::class.java),
        )
        for (intent in intents) {
            // The first child of android.R.id.content is the root of the content the activity set.
            // If the activity set none, the child is null and counts as nothing shown.
            shows(intent.component!!.shortClassName) { start(intent).findViewById<ViewGroup>(android.R.id.content).getChildAt(0) }
        }
        // the in-app feedback option pages (nothing creates them yet) in the feedback screen
        val feedback = start(intents[1]) as FeedbackActivity
        // Both pages get a PageAdapter over the same FeedbackActivity's pageUI. That activity is
        // started a second time, apart from the one in the loop above.
        for (page in listOf(InAppFeedbackSmileyOptionsFragment(PageAdapter(feedback.pageUI)), InAppFeedbackMultiselectOptionsFragment(PageAdapter(feedback.pageUI)))) {
            shows(page.javaClass.simpleName) {
                // commitNow runs the add at once, so the page's view already exists when it is
                // read on the same line.
                feedback.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow(); page.view
            }
        }
        // AlarmReceiver's intent when the meditation-spot alarm rings on a locked phone; the ringing page leads to the spot
        // capture, then the reward
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // Started after the keyguard is marked locked, so the activity starts while the phone is
        // locked.
        val alarm = start(Intent(app, AlarmStartMeditationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            as AlarmStartMeditationActivity
        // The ringing screen counts as shown only once a fragment tagged FragmentAlarmOverlay has
        // a view.
        shows("AlarmStartMeditationActivity") { alarm.supportFragmentManager.findFragmentByTag("FragmentAlarmOverlay")?.view }
        // Both pages go through the activity's own showFragment, the capture page first and then
        // the reward with an amount of 10. Each is settled before its view is read.
        for (page in listOf(FragmentCaptureMeditationSpot(), FragmentAlarmReward().apply { setParams(rewardAmount = 10) })) {
            shows(page.javaClass.simpleName) { alarm.showFragment(page, page.javaClass.simpleName); settle(); page.view }
        }
        // One assertion for the whole test, listing every failed screen, one per line.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun everyHomeFragmentAndDialogShowsInHome() {
        // Opens a fragment through HomeActivity.navigateToFragment into contentFragment. It
        // returns what the manager then holds under that tag, or null if navigation added nothing.
        val tagged = { tag: String ->
            home.navigateToFragment(R.id.contentFragment, true, tag, false)
            settle()
            home.supportFragmentManager.findFragmentByTag(tag)
        }
        // tags of HomeActivity.getOrCreateFragment the job tests don't open
        for (tag in listOf("FragmentHabitCoachConnect", "FragmentEditName", "FragmentFavorites", "FragmentDiscordCommunity",
            "FragmentDailyReminderHabits", "FragmentDailyReminder", "DurationBottomSheet", "AuthMethodsFragment",
            "FragmentGamificationFlags", "FragmentFeatureFlags", "ReferralFragment", "MyRewardsFragment")) {
            // A tag that opens nothing gives a null view, which is recorded as nothing shown.
            shows(tag) { tagged(tag)?.view }
        }
        // newInstance takes a listener; this one ignores both retry and cancel.
        val noListener = object : DialogNoInternet.OnClickListener {
            override fun onRetry() {}
            override fun cancel() {}
        }
        // The first value of each pair is the tag of the home fragment to open as the dialog's
        // parent. With null, the dialog is shown straight on the activity.
        val dialogs: List<Pair<String?, DialogFragment>> = listOf(
            null to DialogAppRating(),
            null to DialogNoInternet.newInstance(noListener, "HomeActivity"),
            null to com.lorberia.thrive.internet.DialogNoInternet(),
            "FragmentGame" to DialogViewBindingGameOnboarding().apply { arguments = Bundle() },
            null to DialogViewBindingJourneyError(),
            null to AddWidgetBottomSheetFragment(),
            "FragmentAccountHome" to DarkModeDialog(),
            "FragmentAccountHome" to DialogPrefTimePicker().apply { arguments = Bundle().apply { putInt("default_hour", 8); putInt("default_minutes", 0) } },
            "FragmentAlarm" to DialogOverlayPermission(),
            "CalendarFragment" to FirstArticleBottomSheet(),
            "FragmentGame" to SaplingDetailsDialogViewBindingFragment(),
            "FragmentGame" to ShareProgressBottomSheetFragment(),
            null to DialogSaplingOnBoarding(),
            "FragmentJourneySwitch" to ConfirmationDialog.newInstance("Calm", "Switch?", "", "Yes", "No", listener = null),
            null to SuggestPathBottomSheet(),
            null to ReferralClaimBottomSheetFragment(),
            null to ShareBottomSheetFragment(),
            "SubscriptionFragmentTag" to SubscriptionCancelDialog(),
            "FragmentReportIssue" to IssueFailedDialog(),
            "FragmentReportIssue" to IssueSuccessDialog(),
            null to DialogSunshineBoost(),
            null to DialogViewBindingRewardTree().apply { arguments = Bundle().apply { putParcelableArrayList("INTENT_TREE_LIST", arrayListOf()) } },
        )
        // requireNotNull turns a parent fragment that failed to open into a failure of this
        // dialog. The dialog does not fall back to the activity.
        for ((parentTag, dialog) in dialogs) showDialog(home, dialog) { parentTag?.let { requireNotNull(tagged(it)) } }
        // EventManager's presenter for a rule whose template is a bottom sheet
        shows("DialogMeditationComplete") {
            val template = InteractionTemplate("tpl", "How was it?", "", "meditation", emptyList(), null, "BOTTOM_SHEET")
            // present gets the home activity and two nulls. The block then reads home's manager
            // under meditation_complete; if nothing is there, the cast of null throws and is
            // recorded.
            MeditationCompletePresenter(template, FeedbackDetail("rule-1", "tpl", ""), home.eventManager).present(home, null, null)
            settle()
            (home.supportFragmentManager.findFragmentByTag("meditation_complete") as DialogFragment).view
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    /** A page's data with the fields the content pages read (the action is a list for "reminderTime", a label for "shovelIntro"). */
    private fun pageData(type: String): JSONObject {
        // The backslash only stops Kotlin templating, so the value is the literal text $finish.
        val next = JSONObject().put("label", "Next").put("next", "\$finish")
        // One item is reused in the template and goalDropDown lists.
        val item = JSONObject().put("id", "calm").put("content", "Calm").put("image", "ic_chevron_right").put("description", "Calm")
        // Every field that any of the page types reads is set here, so one builder serves all
        // types. Only action differs by type.
        return JSONObject().put("title", "Title").put("header", "Header").put("contentTitle", "Title").put("content", "Content")
            .put("contentSubTitle", "Subtitle").put("subtitle", "Subtitle").put("subHeader", "Subtitle").put("question", "Question?")
            .put("inputHint", "Answer").put("meditationStartText", "Start").put("rewardText", "10 XP").put("imageId", "ic_chevron_right")
            .put("choices", JSONArray().put(JSONObject().put("label", "Yes").put("value", "yes")))
            .put("questions", JSONArray()).put("actions", JSONArray().put(next)).put("template", JSONArray().put(item))
            .put("goalDropDown", JSONArray().put(item)).put("locations", JSONArray().put("home")).put("anchors", JSONArray().put("breakfast"))
            .put("action", when (type) { "reminderTime" -> JSONArray().put(next).put(next); "shovelIntro" -> "Next"; else -> next })
    }

    /** A task whose content starts with one page of [type], opened as the app opens an article. */
    private fun contentPage(type: String): ContentFlowActivity {
        // Placed under $start in the flow, so it is the first page the flow opens.
        val page = JSONObject().put("type", type).put("progress", 1).put("data", pageData(type))
        // Stored under tasks/task-<type>, with the flow serialized to a JSON string as the task's
        // content.
        JobRun.put("tasks/task-$type", mapOf("referenceId" to "task-$type",
            "content" to JSONObject().put("flow", JSONObject().put("\$start", page)).toString()))
        // The model's id matches the stored task's referenceId. Its journeyId names the
        // journey-calm document that the content-page test stores.
        val task = ArticleTaskModel(id = "task-$type", title = type, journeyId = "journey-calm",
            journeySectionId = "section-1", journeySectionRank = 1, taskType = "ARTICLE", state = State.CURRENT)
        // The section rank is passed as a Long, and KEY_MEDITATION as false.
        return start(Intent(app, ContentFlowActivity::class.java).putExtra("KEY_JOURNEYTASKMODEL", task)
            .putExtra("KEY_MEDITATION", false).putExtra("KEY_JOURNEYSECTIONRANK", 1L)) as ContentFlowActivity
    }

    private fun shownPage(activity: ContentFlowActivity): ContentBaseFragment? {
        var page: ContentBaseFragment? = null
        // The wait's own result is ignored. If no page appears within 5 seconds, null is returned
        // and shows records nothing shown.
        JobRun.awaitTrue(5_000) {
            // The first ContentBaseFragment whose view exists; fragments still without a view are
            // passed over.
            page = activity.supportFragmentManager.fragments.filterIsInstance<ContentBaseFragment>().firstOrNull { it.view != null }
            page != null
        }
        return page
    }

    @Test
    fun everyContentPageAndDialogShowsInTheContentFlow() {
        // Stored once for every contentPage task, since each of them names journey-calm.
        JobRun.put("journeys/journey-calm", mapOf("id" to "journey-calm", "title" to "Calm", "type" to "PRIMARY_HABIT_MEDITATION",
            "active" to true, "duration" to 21L, "subscriptionType" to "FREE"))
        for (type in listOf("imageText", "textImage", "smallImageText", "textImageText", "imageTextCentred", "quizInput",
            "quizResult", "meditationPreview", "video", "freeTrialComparison", "freeTrialNotification", "freeTrialReport",
            "freeTrialSubscribe", "ritualGoal", "report", "ritualSetupComplete", "shovelIntro", "textQuiz")) {
            // Each type starts its own ContentFlowActivity, so one page that fails leaves nothing
            // behind for the next.
            shows(type) { shownPage(contentPage(type)) }
        }
        // DialogPlayVideo reads the video's duration; Robolectric's retriever knows none unless told
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/0")),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        // each in an article page of its own, so one that fails leaves the others' host clean
        for (dialog in listOf(DialogPlayVideo(), DialogTurnOffAllNotifications(), DialogLostReward(), SurveyDialog.newInstance(),
            TreeInfoDialog.newInstance(), DialogSpeedPicker().apply {
                // A speed listener that does nothing, set before the dialog is shown.
                speedListener = object : DialogSpeedPicker.SpeedListener { override fun onSpeedChanged(speed: Float) {} } })) {
            // Each dialog gets a fresh text page as its host, since the host argument is evaluated
            // once per loop pass.
            showDialog(contentPage("text"), dialog)
        }
        // This host is built directly from its class with no intent extras.
        showDialog(Robolectric.buildActivity(RitualEditFlowActivity::class.java).setup().get(), DialogQuitReminder())
        // the player's preference panels, added as ContentAudioFragment.showPreferencesFragment adds them
        for (panel in listOf(
            PreferencesDurationFragment().apply {
                // A list holding only Duration.DEFAULT, under the key the panel's companion names.
                arguments = Bundle().apply { putParcelableArrayList(PreferencesDurationFragment.DURATIONS, arrayListOf(Duration.DEFAULT)) } },
            PreferencesVoiceFragment().apply { arguments = Bundle() },
            PreferencesSilenceFragment().apply { arguments = Bundle() },
        )) {
            shows(panel.javaClass.simpleName) {
                // Each panel gets its own text page and is added with commitNow into that page's
                // fragment_container.
                contentPage("text").supportFragmentManager.beginTransaction().add(R.id.fragment_container, panel).commitNow(); panel.view
            }
        }
        val reminder = contentPage("reminderTime")
        // The sheet becomes a child of the reminderTime page's fragment, whose action is the
        // two-entry list that pageData builds for that type.
        showDialog(reminder, SkipReminderBottomSheet()) { shownPage(reminder) }
        for (dialog in listOf(DialogRecommendationList(), DialogTimePicker(), DialogDeleteReminder())) {
            val settings = contentPage("ritualReminderSettings")
            // If no page fragment appears, parent yields null and showDialog falls back to the
            // activity's manager. Nothing fails here, unlike a missing home parent.
            showDialog(settings, dialog) { shownPage(settings) }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    companion object {
        /**
         * The shown, enabled views under [root] with a click listener (a control the code made inactive, such as a quiz's
         * Next before an answer, is left out) that a touch at their centre (scrolled into view) doesn't reach:
         * they have no size, or the deepest view there that takes the touch is neither them nor inside them.
         */
        fun untouchable(root: View): List<String> = JobRun.shown(root).filter { it.hasOnClickListeners() && it.isClickable && it.isEnabled }.mapNotNull { v ->
            v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
            // Read after requestRectangleOnScreen has asked the view's parents to scroll it into
            // view, so the position reflects that scrolling.
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            // Hit-testing starts at the root with the view's centre in window coordinates. For
            // example, a 100x40 view at (20, 300) is probed at (70, 320).
            val hit = touched(v.rootView, at[0] + v.width / 2f, at[1] + v.height / 2f)
            "${nameOf(v)} ${v.width}x${v.height} (under ${hit?.let(::nameOf)})"
                .takeIf { v.width == 0 || v.height == 0 || generateSequence(hit) { it.parent as? View }.none { it == v } }
        }

        /**
         * A view with no id, or an id with no resource entry, is named by its class instead.
         */
        private fun nameOf(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrElse { v.javaClass.simpleName }

        /** The deepest view at ([x], [y]) of [v]'s frame that takes a touch there, as ViewGroup hands a touch down. */
        private fun touched(v: View, x: Float, y: Float): View? {
            // x and y are in v's own frame; a point outside v's bounds reaches nothing under it.
            if (x < 0 || y < 0 || x >= v.width || y >= v.height) return null
            // Children are tried topmost first: sorted by z and then reversed, so higher z comes
            // first. Among equal z the later child comes first, since the sort is stable. Only
            // visible children are tried. Each point is moved into the child's frame by adding the
            // parent's scroll and subtracting the child's left, top and translation.
            val inner = (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt).sortedBy { it.z }.reversed() }
                ?.filter { it.visibility == View.VISIBLE }
                ?.firstNotNullOfOrNull { touched(it, x + v.scrollX - it.left - it.translationX, y + v.scrollY - it.top - it.translationY) }
            // v itself takes the touch only when no child does, and then only if it is clickable,
            // long-clickable, context-clickable or a scrolling container.
            return inner ?: v.takeIf { it.isClickable || it.isLongClickable || it.isContextClickable || scrolls(it) }
        }

        /** A scrolling container takes a touch that none of its children takes. */
        private fun scrolls(v: View) = when (v) {
            is ScrollView, is HorizontalScrollView, is NestedScrollView, is AbsListView -> (v as ViewGroup).childCount > 0
            is RecyclerView -> v.layoutManager?.run { canScrollVertically() || canScrollHorizontally() } == true
            else -> false
        }
    }
}
