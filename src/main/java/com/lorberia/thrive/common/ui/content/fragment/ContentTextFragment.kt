/*
 * Shows one text screen of a content flow, built from TextFlowData that newInstance puts into the
 * fragment arguments. onModelAndBindingReady reads that data before the base setup runs, and
 * onContentViewCreated then sets up the title, body text, alignment, gravity, action buttons and
 * contextual inputs. Inside a meditation ContentFlowActivity it shows one of three rotating
 * pre-meditation texts and fades it out. It then moves on either when the fade ends or after a
 * fixed delay, depending on the isM1 preference. Forward navigation without a tapped action uses
 * the first action and is sent through actionEventListener as an ActionEvent.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.adapter.ContentActionsAdapter
import com.lorberia.thrive.common.ui.view.ContextualTextInputView
import com.lorberia.thrive.databinding.FragmentContentTextBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.fadeAnimation
import com.lorberia.thrive.models.content.Direction
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException

class ContentTextFragment : ContentAudioVMBaseFragment<FragmentContentTextBinding>() {

    /**
     * Null until onModelAndBindingReady runs; after that it is never null, because requireNotNull
     * throws when the argument is missing.
     */
    private var textFlowData: Flow.TextFlowData? = null

    private var actionsAdapter: ContentActionsAdapter? = null
    private val prefManager = SharedPrefManager.getInstance()

    override fun getSubtitleView() = binding.tvContent

    /**
     * Only the content container takes navigation gestures.
     */
    override fun getGestureViews(): List<View> {
        val views = ArrayList<View>()
        views.add(binding.llContent)
        return views
    }

    override fun hasNavigationGestures(): Boolean {
        // Null data or a null flag both count as false, so tap navigation is off by default.
        return textFlowData?.isTapToNavigate == true
    }

    override fun navigateForward() {
        // Uses the action at DEFAULT_SEQUENCE; when data or actions are null, the event carries a
        // null next and no completion mark.
        val navAction = textFlowData?.actions?.get(DEFAULT_SEQUENCE)
        actionEventListener?.onActionEvent(
            ActionEvent(
                navAction?.next,
                navAction?.isMarkCompletion == true,
                navAction?.taskEventType
            )
        )
    }

    override fun onContentViewCreated(
        view: View,
        savedInstanceState: Bundle?,
        keepsKeyboard: Boolean
    ) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        with(binding) {
            when {
                // The title is shown only for non-blank text; null or whitespace hides it
                // completely.
                !textFlowData?.contentTitle.isNullOrBlank() -> {
                    titleText.visibility = View.VISIBLE
                    titleText.text = textFlowData?.contentTitle
                }
                else -> titleText.visibility = View.GONE
            }

            if ((activity as? ContentFlowActivity)?.isMeditation == true) {
                // Cycle through the premed Text flows
                val sequence = prefManager.preferences.getInt("PRE_MED_TEXT_SEQUENCE", 1)
                // Any stored value other than 2 or 3 falls back to the first text, so an
                // unexpected value still shows something.
                tvContent.text = when (sequence) {
                    2 -> getString(R.string.pre_meditation_text_2)
                    3 -> getString(R.string.pre_meditation_text_3)
                    else -> getString(R.string.pre_meditation_text_1)
                }
                // Advance the sequence, wrapping back to the first text after the third
                SharedPrefManager.saveInt(
                    key = "PRE_MED_TEXT_SEQUENCE",
                    value = sequence % 3 + 1,
                    context = prefManager.context
                )
                // When isM1 is false this is true, and navigation is left to the delayed coroutine
                // further down instead of the fade listener.
                val navigatesByDelay = !SharedPrefManager.getInstance().isM1()

                // Automatically transition to the next flow in the sequence
                (AnimatorSet().apply {
                    // A single fade that waits 1500 ms and then fades the text from alpha 1 to 0
                    // over 300 ms, so it ends about 1800 ms after it starts.
                    playSequentially(
                        Utils.createFadeAnimator(
                            view = binding.tvContent,
                            duration = 300,
                            interpolator = AccelerateInterpolator(),
                            startDelay = 1500,
                            startAlpha = 1f,
                            endAlpha = 0f
                        )
                    )
                }).apply {
                    start()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Skipping here keeps the screen from navigating twice when the
                            // delayed coroutine already handles it.
                            if (navigatesByDelay) return
                            val navAction = textFlowData?.actions?.get(DEFAULT_SEQUENCE)
                            actionEventListener?.onActionEvent(
                                ActionEvent(
                                    navAction?.next,
                                    navAction?.isMarkCompletion == true,
                                    navAction?.taskEventType
                                )
                            )
                        }
                    })
                }
            } else {
                // For regular Text flows
                updateSubtitleText(getDefaultSubtitleText())
            }

            // The top overlay fades only in RitualFlowActivity and is hidden in every other host.
            view.findViewById<View>(R.id.top_overlay_view)
                .run {
                    if (activity is RitualFlowActivity) {
                        fadeAnimation()
                    } else {
                        visibility = View.GONE
                    }
                }

            when {
                !textFlowData?.contentTextAlignment.isNullOrBlank() -> {
                    // Direction.valueOf throws for strings that match no enum name; every name
                    // other than CENTER gives start alignment.
                    when (Direction.valueOf(textFlowData?.contentTextAlignment.toString())) {
                        Direction.CENTER -> {
                            tvContent.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        else -> {
                            tvContent.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        }
                    }
                }
            }
            when {
                !textFlowData?.gravity.isNullOrBlank() -> {
                    // Only CENTER changes anything: it centres the container and sets the text
                    // size to text_size_m1 in pixels.
                    when (Direction.valueOf(textFlowData?.gravity.toString())) {
                        Direction.CENTER -> {
                            llContent.gravity = Gravity.CENTER
                            tvContent.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimensionPixelSize(R.dimen.text_size_m1)
                                    .toFloat()
                            )
                        }
                        else -> {}
                    }
                }
            }
            // False only for a meditation screen whose preference is not M1. For example,
            // meditation with isM1() false gives false, while a non-meditation screen gives true.
            val isM1 = !((activity as? ContentFlowActivity)?.isMeditation == true &&
                    !SharedPrefManager.getInstance().isM1())

            // Add the navigation options (actions) if applicable
            if ((activity as? ContentFlowActivity)?.isMeditation == false ||
                activity is RitualFlowActivity
            ) {
                // Reached only for a non-meditation ContentFlowActivity or a RitualFlowActivity;
                // the adapter stays null when textFlowData is null.
                actionsAdapter = textFlowData?.let {
                    ContentActionsAdapter(
                        actionEventListener,
                        it.actions,
                        it.isTapToNavigate,
                        isM1
                    )
                }
                actionsRecyclerView.apply {
                    layoutManager =
                        LinearLayoutManager(context)
                    // May be null, which leaves the list empty.
                    adapter = actionsAdapter
                    isNestedScrollingEnabled = false
                }
            }

            // On a premeditation screen without isM1, hide the progress bar and
            // trigger the flow navigation after a short delay
            if ((activity as? ContentFlowActivity)?.isMeditation == true &&
                !SharedPrefManager.getInstance().isM1()
            ) {
                (activity as? ContentFlowActivity)?.progressBar?.visibility = View.GONE
                lifecycleScope.launch {
                    // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment's
                    // lifecycle is destroyed before the 1500 ms pass.
                    delay(1500)
                    navigateForward()
                }
            }
            // Display the contextual text inputs view
            textFlowData?.contextualTextInputs?.let { inputs ->
                actionsAdapter?.let { adapter ->
                    view.findViewById<ContextualTextInputView>(R.id.contextual_text_layout)?.apply {
                        // Runs only when both the inputs and the actions adapter exist; the
                        // adapter's last action button is passed as a callback so the inputs can
                        // work with it.
                        setupContextualTextLayout(
                            RewardHelper.getReward().id.toString(),
                            inputs,
                            adapter::findLastActionButton,
                            contentJson,
                            adapter
                        )
                    }
                }
            }

            // Any failure while building or logging the analytics event is swallowed, so the
            // screen setup still finishes.
            try {
                logAnalyticsEvent()
            } catch (e: Throwable) {
            }
        }
    }

    private fun logAnalyticsEvent() {
        (activity as? ContentFlowActivity)?.run {
            // Logs only when the host has an audio fragment that has not been opened yet, meaning
            // the user is still on the pre-meditation screens.
            if (hasAudioFragment && !audioFragmentOpened) {
                val eventMap = mutableMapOf<String, Any?>().apply {
                    // The screen number is the current depth of the host's flow stack.
                    this["infoScreenNumber"] = flowStack.size
                    this["meditationSessionTitle"] = getAudioTitle().toString()
                    try {
                        // Newlines become <br> because HTML parsing collapses raw newlines into
                        // spaces.
                        val contentText = textFlowData?.content?.replace("\n", "<br>")
                        this["bodyText"] = Html.fromHtml(contentText)
                    } catch (e: JSONException) {
                        // ignore
                    }
                }
                AnalyticsManager.logEvent(
                    "sL_preMeditationInfoScreen",
                    eventMap
                )
            }
        }
    }

    override fun getDefaultSubtitleText(): String {
        // Converts newlines to <br> tags in the same way as the analytics body text.
        return textFlowData?.content?.replace("\n", "<br>").toString()
    }

    override fun onModelAndBindingReady(
        savedInstanceState: Bundle?,
        viewModel: ContentAudioFragmentViewModel,
        binding: FragmentContentTextBinding
    ) {
        // Set before calling super so the data is already there when the base class setup runs; a
        // missing argument throws.
        textFlowData = requireNotNull(
            requireArguments().getParcelable<Flow.TextFlowData>("CONTENT_FRAGMENT_DATA")
        )
        super.onModelAndBindingReady(savedInstanceState, viewModel, binding)
    }

    /**
     * Inflates the generated view binding for this fragment's layout.
     */
    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentTextBinding = FragmentContentTextBinding::inflate

    companion object {
        /**
         * A null data value is still stored, and it then fails in requireNotNull once the fragment
         * is set up.
         */
        fun newInstance(data: Flow.TextFlowData?): ContentTextFragment =
            ContentTextFragment().apply {
                arguments = Bundle().apply { putParcelable("CONTENT_FRAGMENT_DATA", data) }
            }

        /**
         * Index of the action used whenever navigation happens without a tapped button.
         */
        private const val DEFAULT_SEQUENCE = 0
    }
}
