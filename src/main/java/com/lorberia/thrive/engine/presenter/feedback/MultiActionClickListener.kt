/*
 * Handles one click in one of two ways, chosen by mode, using six captured values whose meaning
 * depends on that mode. Mode 0 is the feedback screen's submit. It reads the first selected choice
 * from the activity's pageUI and logs analytics keyed on the template's event type. Then it either
 * shows a snackbar alert or starts a background submission and finishes the activity. Any other
 * mode drives an unlock-tree dialog: the first click buys the item and switches the dialog to its
 * congratulation state, and a later click dismisses it.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.view.View
import android.widget.TextView
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton
import androidx.appcompat.app.AlertDialog
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.databinding.ActivityFeedbackBinding
import com.lorberia.thrive.databinding.DialogUnlockTreeBinding
import com.lorberia.thrive.engine.domain.model.Choice
import com.lorberia.thrive.engine.domain.model.FeedbackDetail
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.applyConfetti
import com.lorberia.thrive.models.forest.ShopItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.KonfettiView

/**
 * Every capture is typed Any?, and each branch casts all six to fixed types, so passing values
 * that do not match the mode fails with ClassCastException only when the view is clicked.
 */
class MultiActionClickListener(
    private val firstCapture: Any?,
    private val secondCapture: Any?,
    private val thirdCapture: Any?,
    private val fourthCapture: Any?,
    private val fifthCapture: Any?,
    private val sixthCapture: Any?,
    private val mode : Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                val activity = this.firstCapture as FeedbackActivity
                val template = this.secondCapture as InteractionTemplate
                val binding = this.thirdCapture as ActivityFeedbackBinding
                // This is the only nullable cast; a null input skips the background submission
                // below, but the activity still finishes.
                val input = this.fourthCapture as String?
                val viewModel = this.fifthCapture as FeedbackViewModel
                val feedbackDetail = this.sixthCapture as FeedbackDetail
                data class CtaParams(
                    val choiceDetails: Choice?,
                    val hasMoreChoices: Boolean
                )
                // Takes the first value in selectedChoices iteration order; hasMoreChoices is true
                // only for two or more selections, so one selection gives (choice, false) and none
                // gives (null, false).
                fun retrieveChoice() : CtaParams{
                    val pageUI = activity.pageUI
                    return CtaParams(
                         if (pageUI.selectedChoices.isEmpty()) null
                         else pageUI.selectedChoices.values.elementAtOrNull(0),
                         pageUI.selectedChoices.size > 1
                    )
                }
                val (choiceDetails,hasMoreChoices) = retrieveChoice()
                // Both maps get the same two keys, but only the article map later gains
                // articleTitle.
                val meditationEventProps = HashMap<String,String>()
                val articleEventProps = HashMap<String,String>()
                meditationEventProps["smileySelected"] = choiceDetails?.label.orEmpty()
                // Both throw before any event is logged: questions[0] throws on an empty list, and
                // requireNotNull throws IllegalArgumentException when the first question's text is
                // null.
                meditationEventProps["feedBackQuestionText"] = requireNotNull(template.questions[0].question)
                articleEventProps["smileySelected"] = choiceDetails?.label.orEmpty()
                articleEventProps["feedBackQuestionText"] = requireNotNull(template.questions[0].question)
                // An eventType other than meditation or article logs no selection event, and later
                // logs no toast event either.
                if (template.eventType == "meditation") AnalyticsManager.logEvent("pU_meditationFeedbackPopUp_smileySelected", meditationEventProps)
                if (template.eventType == "article") {
                    articleEventProps["articleTitle"] = template.title
                    AnalyticsManager.logEvent("uC_articleFeedbackPopUp_smileySelected", articleEventProps)
                }
                // When the continue button is INVISIBLE or GONE, the activity stays open, a
                // snackbar is shown and the submit analytics are sent with false as the last
                // argument; requireNotNull throws if the button itself is null.
                if (requireNotNull(activity.pageUI.continueButton).visibility != View.VISIBLE) {
                    AtomToast.showSnackbar(
                        binding.root,
                        activity.getString(R.string.text_feedback_alert)
                    )
                    FeedbackActivity.sendSubmitAnalytics(
                        activity,
                        template.eventType,
                        template.title,
                        choiceDetails,
                        hasMoreChoices,
                        false
                    )
                    if (template.eventType == "meditation") {
                        AnalyticsManager.logEvent("sR_meditationFeedbackPopUp_feedbackOptionNotSelectedToast", meditationEventProps)
                    } else if (template.eventType == "article") {
                        AnalyticsManager.logEvent(
                            "sR_articleFeedbackPopUp_feedbackOptionNotSelectedToast",
                            articleEventProps
                        )
                    }
                } else {
                    binding.fragmentContainer.visibility = View.VISIBLE
                    if (input != null) {
                        val silenceOptions = activity.pageUI.silenceOptions
                        val isMoreSelected = silenceOptions["More silence"]
                        val isLessSelected = silenceOptions["Less silence"]
                        // Both options true or neither gives an empty string, and exactly one
                        // gives its key, e.g. More true and Less false gives More silence; the
                        // keys must match these literal strings.
                        val silenceSelection = if (isMoreSelected == true && isLessSelected == true){""} else if (silenceOptions["More silence"] == true){"More silence"} else if (silenceOptions["Less silence"] == true){"Less silence"} else{""}
                        val uid = activity.userId
                        // With no userId nothing is submitted, though the activity is still
                        // finished below.
                        if (uid != null) {
                            // The silence preference is sent as the answer type when one was picked.
                            ThriveApplication.applicationScope.launch(Dispatchers.Default) {
                                // The coroutine runs on the application scope, so it keeps going
                                // after the activity finishes; an empty silenceSelection falls
                                // back to the typed input.
                                submitFeedbackInteraction(viewModel, activity, feedbackDetail, uid, silenceSelection.ifEmpty { input }, binding, template, choiceDetails)
                            }
                        }
                    }
                    // Runs right after launch, without waiting for the submission to complete.
                    activity.finish()
                }
                return
            }
            else -> {
                // Any mode other than 0 lands here and expects, in this order, the dialog binding,
                // the dialog, the purchase callback, the item, the confetti view and the refresh
                // callback.
                val dialogViewBinding = this.firstCapture as DialogUnlockTreeBinding
                val dialog = this.secondCapture as AlertDialog
                val purchaseTree = this.thirdCapture as (ShopItem) -> Unit
                val shopItem = this.fourthCapture as ShopItem
                val konfettiView = this.fifthCapture as KonfettiView
                val updateItems = this.sixthCapture as () -> Unit
                // tvTreeName's visibility serves as the dialog's state: it is hidden before
                // purchase and set VISIBLE below, so a later click on the same button dismisses
                // instead of buying again.
                if (dialogViewBinding.tvTreeName.visibility == View.VISIBLE) dialog.dismiss()
                else{
                    purchaseTree(shopItem)
                    dialogViewBinding.unlockMessage.text =
                        dialogViewBinding.root.context.getString(R.string.congratulations_tree_unlock)
                    dialogViewBinding.tvTreeName.visibility = View.VISIBLE
                    dialogViewBinding.treeImage.visibility = View.GONE
                    // The RoundedTextIconButton check comes first, so such a button gets its label
                    // through its own setter; any view that is neither type keeps its old label.
                    when (val button: View = dialogViewBinding.button) {
                        is RoundedTextIconButton -> button.setButtonLabel("Woohoo!")
                        is TextView -> button.text = "Woohoo!"
                    }
                    applyConfetti(konfettiView)
                    // The item refresh runs only after the purchase callback and all the dialog
                    // changes above.
                    updateItems()
                }
                return
            }
        }
    }
}
