/*
 * Base for the pages of a content flow. On attach it takes whichever listener and state-store
 * roles the hosting activity implements, and it reads its key and index from the arguments. When
 * the view is created it runs the subclass hook first, then, where enabled, wires left and right
 * taps to back and forward navigation with analytics. On each resume it hides the keyboard unless
 * the page keeps it, and reports itself visible after a short delay.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lorberia.thrive.common.ui.attachNavigationGestures
import com.lorberia.thrive.common.ui.content.state.StateStore
import com.lorberia.thrive.common.utils.hideKeyboardInFragment
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.events.DimEvent
import com.lorberia.thrive.events.GiveRewardEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.intro.fragment.ShovelIntroFragment
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

@AndroidEntryPoint
abstract class ContentBaseFragment : Hilt_ContentBaseFragment() {
    val contentJson = JSONObject()
    var actionEventListener: ActionEventListener? = null
    var dimEventListener: DimEventListener? = null
    var visibleListener: OnVisibleListener? = null
    var stateStore: StateStore? = null
    /**
     * Overwritten in onCreate from the CONTENT_FRAGMENT_KEY argument, and keeps "undefined" when
     * that argument is absent.
     */
    var fragmentKey: String = "undefined"
    var fragmentIndex: Int = 0

    /**
     * Only ShovelIntroFragment gets tap navigation by default; any other page must override this
     * and also getGestureViews, which returns no views otherwise.
     */
    open fun hasNavigationGestures(): Boolean =
        this is ShovelIntroFragment

    open fun getGestureViews(): List<View> =
        emptyList()

    open fun keepsKeyboard(): Boolean =
        false

    /** A page's way home from the flow (the audio page's overrides it); nothing by default. */
    open fun onFlowResumed() {}

    /**
     * Each role is taken from the host only if the host implements that interface, so a host can
     * supply any subset and the rest stay null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActionEventListener)
            actionEventListener = context
        if (context is DimEventListener)
            dimEventListener = context
        if (context is OnVisibleListener)
            visibleListener = context
        if (context is StateStore)
            stateStore = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("CONTENT_FRAGMENT_KEY")?.let {
            fragmentKey = it
        }
        // Bundle.getInt yields 0 for a missing key, so whenever arguments exist the index is set,
        // and set to 0 if it wasn't passed.
        arguments?.getInt("CONTENT_FRAGMENT_INDEX")?.let {
            fragmentIndex = it
        }
    }

    /**
     * Clearing the listeners means a visibility post still pending from onResume finds null and
     * does nothing.
     */
    final override fun onDetach() {
        super.onDetach()
        actionEventListener = null
        dimEventListener = null
        visibleListener = null
    }

    override fun onResume() {
        super.onResume()
        if (!keepsKeyboard()) {
            hideKeyboardInFragment()
        }
        // The visibility report waits 100 ms and is skipped when there is no view; the listener is
        // read when the post runs, not at resume time.
        view?.postDelayed({
            visibleListener?.onFragmentVisible(this)
        }, 100)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hook runs before gestures are attached, so views it creates can be returned by
        // getGestureViews.
        onContentViewCreated(view, savedInstanceState, keepsKeyboard())
        // One map is shared by both tap callbacks on every gesture view, and each tap overwrites
        // tapDirection before logging; screenName is the class name of the manager's first
        // fragment, or the text "null" if any step yields null.
        val parameters = mutableMapOf(
            "screenName" to fragmentManager?.fragments?.get(0)?.javaClass?.name.toString()
        )
        if (hasNavigationGestures()) {
            getGestureViews().forEach {
                it.attachNavigationGestures({
                    parameters["tapDirection"] = "left"
                    AnalyticsManager.logEvent("uA_multipleScreens_tapToNavigate", parameters)
                    navigateBack()
                }, {
                    parameters["tapDirection"] = "right"
                    AnalyticsManager.logEvent("uA_multipleScreens_tapToNavigate", parameters)
                    navigateForward()
                })
            }
        }
    }

    /**
     * Use this function instead of onViewCreated, which is final here.
     */
    open fun onContentViewCreated(
        view: View,
        savedInstanceState: Bundle?,
        keepsKeyboard: Boolean
    ) { }

    /**
     * Prefers the flow activity's own back handling; any other host gets the system back press.
     */
    open fun navigateBack() {
        val activity = activity
        if (activity is ContentFlowActivity) {
            activity.handleBack()
        } else {
            requireActivity().onBackPressed()
        }
    }

    /**
     * A no-op by default, so a right tap only logs analytics unless a subclass moves forward here.
     */
    open fun navigateForward() { }

    companion object {
        val quizTypes = listOf("quizInput", "textQuiz")
    }

    interface OnVisibleListener {
        fun onFragmentVisible(fragment: ContentBaseFragment)
    }

    interface OnBackPressed

    interface DimEventListener {
        fun onDimEvent(event: DimEvent)
    }

    interface ActionEventListener {
        fun isActionAllowed(): Boolean
        fun onActionEvent(event: ActionEvent)
        fun onGiveReward(event: GiveRewardEvent)
    }

    /**
     * Re-attaches the gestures with a left tap that does nothing and a right tap that still moves
     * forward; unlike the handlers set in onViewCreated, these log no analytics.
     */
    final fun removeBackNavigationGestures() {
        getGestureViews().forEach {
            it.attachNavigationGestures({}, {
                navigateForward()
            })
        }
    }
    
    /**
     * Saves under "taskId.key", so taskId "42" with key "answer" gives "42.answer". Without a
     * taskId the current task's id is used, which becomes "null" when there is no current task.
     * Nothing is saved until a StateStore host is attached.
     */
    fun saveTaskState(key: String, value: String?, taskId: String?) {
        val currentTaskId = taskId
            ?: RewardHelper.currentTask?.id.toString()

        stateStore?.let {
            it.put("$currentTaskId.$key", value)
        }
    }
}
