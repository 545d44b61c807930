/*
 * Shows a confirmation pop-up after the user picks a journey path. The wording, buttons and
 * follow-up come from the status that JourneyStatus.determineStatus works out for the user's
 * current article and meditation journeys against the selected ones. onViewCreated reads a
 * Parameters bundle into the lateinit fields and calls showWhichDialog, which fills headerText,
 * the button texts and icons, and positiveAction. Only after that does it log the analytics event
 * and push those values into the views. The primary button runs positiveAction, which either calls
 * requestJourneyData on the parent FragmentJourneySwitch directly or dismisses this dialog and
 * opens a ConfirmationDialog whose listener makes that call.
 */
package com.lorberia.thrive.screens.home.journeys.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.DialogConfirmPathSwitchBinding
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.journeys.FragmentJourneySwitch
import com.lorberia.thrive.screens.home.journeys.util.JourneyStatus
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.parcelize.Parcelize

/**
 * Hilt_DialogJourneySwitch is the Hilt-generated base, typed with this dialog's view binding. The
 * binding property used throughout, bindingFactory and onBindingCreated all come through it.
 */
@AndroidEntryPoint
class DialogJourneySwitch :
    Hilt_DialogJourneySwitch<DialogConfirmPathSwitchBinding>() {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Parameters(
        val userModel: UserModel,
        val journeyPath: JourneyPaths,
        val allJourneysLastDayArticleTasks: Map<String, JourneysSectionModel>,
        val allJourneysLastDayMeditationTasks: Map<String, JourneysSectionModel>,
    ) : Parcelable

    /**
     * Copied from Parameters in onViewCreated. showWhichDialog reads these fields, so if that copy
     * did not happen, the first read throws UninitializedPropertyAccessException.
     */
    private lateinit var userModel: UserModel
    private lateinit var journeyPath: JourneyPaths
    /**
     * Keyed by journey id. showWhichDialog looks up the selected article and meditation journey
     * ids here, and a missing key hands null tasks to determineStatus.
     */
    private lateinit var allJourneysLastDayArticleTasks: Map<String, JourneysSectionModel>
    private lateinit var allJourneysLastDayMeditationTasks: Map<String, JourneysSectionModel>
    /**
     * Every branch of showWhichDialog assigns headerText and both button texts. onViewCreated
     * reads them right after that call, so the call must come first.
     */
    private lateinit var headerText: String
    private lateinit var positiveButtonText: String
    /**
     * Holds a drawable resource id for the primary button. DEFAULT_VALUE (0) is Android's null
     * resource id and is the value kept when a branch sets no icon.
     */
    private var positiveButtonIcon: Int = 0
    private lateinit var negativeButtonText: String
    private var negativeButtonIcon: Int = 0
    private var switchConfirmed: Boolean = false

    /**
     * Set by whichever branch of showWhichDialog runs. performAction invokes positiveAction, so
     * while it is null a tap on the primary button does nothing.
     */
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    companion object {
        /**
         * Passed to setButtonIcon and stored in the icon fields when a button should carry no
         * drawable.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, when the dialog and its window exist, so these settings
        // override the window defaults. The transparent background leaves only the inflated layout
        // drawing one.
        dialog?.window?.let { window ->
            val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
            window.setGravity(Gravity.CENTER)
            window.attributes.windowAnimations = R.style.WindowAnimationTransition
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchConfirmed = false
        // requireArguments throws IllegalStateException if no arguments were set. If the
        // Parameters entry is missing, params is null, the run block is skipped, and the lateinit
        // reads in showWhichDialog throw.
        val params =
            requireArguments().getParcelable<Parameters>("KEY_DIALOG_PARAMS")
        params?.run {
            this@DialogJourneySwitch.userModel = this.userModel
            this@DialogJourneySwitch.journeyPath = this.journeyPath
            this@DialogJourneySwitch.allJourneysLastDayArticleTasks = this.allJourneysLastDayArticleTasks
            this@DialogJourneySwitch.allJourneysLastDayMeditationTasks = this.allJourneysLastDayMeditationTasks
        }

        // Both buttons take 0.65 of the screen width, narrower than the 0.85 window set in
        // onStart.
        binding.btnFirst.layoutParams.width = Utils.percentOfScreenWidth(0.65)
        binding.btnFirst.setBackground(R.drawable.gradient_btn_back)
        binding.btnSecond.setBackground(R.drawable.gradient_default_pill_2dp_white)
        binding.btnSecond.layoutParams.width = Utils.percentOfScreenWidth(0.65)
        // The cast requires this dialog to be shown as a child of FragmentJourneySwitch; any other
        // parent throws ClassCastException. It must run before the analytics call and the label
        // setup below, which read the fields it assigns.
        showWhichDialog(
            journeyPath,
            parentFragment as FragmentJourneySwitch
        )
        // Logged on each view creation with the header chosen by showWhichDialog, so the event
        // records which status variant the user saw.
        AnalyticsManager.logEvent(
            "pU_pathsScreen_pathSwitchPopUp",
            mapOf(
                "pathName" to journeyPath.meditationJourneysModel.title,
                "headerText" to headerText
            )
        )
        // Draws the skip label underlined.
        binding.tvSkip.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvHeader.text = headerText
        binding.btnFirst.setButtonLabel(positiveButtonText)
        binding.btnFirst.setButtonIcon(positiveButtonIcon)
        binding.btnSecond.setButtonLabel(negativeButtonText)
        binding.btnSecond.setButtonIcon(negativeButtonIcon)
        // The secondary button and the skip label dismiss directly rather than going through
        // negativeAction.
        binding.btnSecond.setOnClickListener { dismissAllowingStateLoss() }
        // Only the primary button reaches positiveAction. Which follow-up runs depends on the
        // status branch chosen in showWhichDialog.
        binding.btnFirst.setOnClickListener { performAction() }
        binding.tvSkip.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun performAction() {
        positiveAction?.invoke()
    }

    /**
     * Left empty; view setup happens in onViewCreated, which reads the arguments as well.
     */
    override fun onBindingCreated(savedInstanceState: Bundle?, binding: DialogConfirmPathSwitchBinding) {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Cancelable, so back press and outside touch reach onCancel and take the same dismiss path as
        // skip.
        dialog.setCancelable(true)

        // requestFeature has to run before the window's content is set, which is why it sits here
        // and not in onStart or onViewCreated.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * super is not called here. Cancellation is handled only through dismissAllowingStateLoss.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismissAllowingStateLoss()
    }

    /**
     * Hands the base class the inflate function for this dialog's layout binding.
     */
    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogConfirmPathSwitchBinding =
        DialogConfirmPathSwitchBinding::inflate

    /**
     * Computes the user's status against the selected path, then branches on it. Each branch sets
     * the texts, icons and click actions that onViewCreated applies afterwards. fjs is captured in
     * the actions, so requests go to the parent fragment even after this dialog is dismissed.
     */
    private fun showWhichDialog(
        journeyPath: JourneyPaths,
        fjs: FragmentJourneySwitch
    ) {
        val selectedArticleJourneysModel = journeyPath.articleJourneyModel
        val selectedMeditationJourneysModel = journeyPath.meditationJourneysModel
        val userArticleJourneyModel = journeyPath.userArticleJourneyModel
        val userMeditationJourneyModel = journeyPath.userMeditationJourneyModel
        // The last-day task lists come from the maps in Parameters, looked up by the selected
        // journeys' ids. An id absent from a map passes null for that list.
        val existingJourneyStatus = JourneyStatus.determineStatus(
            userModel,
            userArticleJourneyModel,
            userMeditationJourneyModel,
            selectedArticleJourneysModel,
            selectedMeditationJourneysModel,
            allJourneysLastDayArticleTasks[selectedArticleJourneysModel.id]?.tasks,
            allJourneysLastDayMeditationTasks[selectedMeditationJourneysModel.id]?.tasks
        )
        // Start from the user's article journey progress, its completed tasks and active section
        // rank converted with toInt(). Without a user article journey, or without a rank, they
        // start as an empty list and section 1.
        var d1Tasks = journeyPath.userArticleJourneyModel?.tasksCompleted ?: arrayListOf()
        var activeSection = journeyPath.userArticleJourneyModel?.activeJourneySectionRank?.toInt() ?: 1

        binding.progressBar.isEnabled = false

        // True only when a user article journey exists, was last visited on a calendar day other
        // than today, and has at least one completed task.
        val isLastVisitedNotToday =
            userArticleJourneyModel?.let {
                val todayCalendar = Calendar.getInstance()
                val lastVisitedCalendar = Calendar.getInstance()
                // A null lastVisited falls back to the current time, which counts as today, so the
                // section is not advanced.
                lastVisitedCalendar.timeInMillis =
                    userArticleJourneyModel.lastVisited
                        ?: todayCalendar.timeInMillis
                // Day-of-year and year must both match. The same day-of-year in two different
                // years is not the same day.
                val isSameDay = todayCalendar.get(Calendar.DAY_OF_YEAR) ==
                        lastVisitedCalendar.get(Calendar.DAY_OF_YEAR) &&
                        todayCalendar.get(Calendar.YEAR) == lastVisitedCalendar.get(Calendar.YEAR)
                // Example: last visited the previous day with two tasks completed and active
                // section 3 gives true, so activeSection becomes 4 and d1Tasks empties. With no
                // tasks completed it stays at 3 with the empty list.
                !isSameDay && userArticleJourneyModel.tasksCompleted.isNotEmpty()
            } ?: false
        // Article tasks finished on an earlier day move on to the next section with no tasks done
        if (isLastVisitedNotToday) {
            activeSection += 1
            d1Tasks = arrayListOf()
        }

        // Every branch sets headerText, both button texts and positiveAction. How the buttons and
        // skip label are shown differs per branch, and the views keep whatever a branch does not
        // touch.
        when (existingJourneyStatus) {
            is JourneyStatus.DifferentJourney.UnTouchedPath -> {
                // Only switch case that calls requestJourneyData straight from the primary button,
                // without a second dialog.
                headerText = "Start new path ${selectedMeditationJourneysModel.title}?"
                binding.tvSubHeader.text = getString(R.string.confirm_from_day_1)
                binding.btnSecond.visibility = View.GONE
                binding.tvSkip.visibility = View.VISIBLE
                positiveButtonText = "Start new path"
                negativeButtonText = "Continue current path"
                positiveButtonIcon = DEFAULT_VALUE
                negativeButtonIcon = DEFAULT_VALUE
                // isCancelable false stops back press and outside touch from closing the dialog
                // while the request runs. The emptied label and icon make room for the progress
                // bar. Nothing here dismisses the dialog, so it stays on screen with the spinner.
                positiveAction = {
                    switchConfirmed = true
                    isCancelable = false
                    binding.btnFirst.setButtonLabel("")
                    binding.btnFirst.setButtonIcon(DEFAULT_VALUE)
                    binding.progressBar.visibility = View.VISIBLE
                    fjs.requestJourneyData(
                        journeyPath,
                        activeSection, 1, d1Tasks
                    )
                }
                negativeAction = {
                    dismissAllowingStateLoss()
                }
            }
            is JourneyStatus.DifferentJourney.LastVisitedNotTodayStarted -> {
                headerText = "Switch your path to ${selectedMeditationJourneysModel.title}?"
                binding.tvSubHeader.text = getString(R.string.confirm_from_day_1)
                binding.btnSecond.visibility = View.GONE
                binding.tvSkip.visibility = View.VISIBLE
                positiveButtonText = "Switch path"
                negativeButtonText = "Continue current path"
                positiveButtonIcon = DEFAULT_VALUE
                negativeButtonIcon = DEFAULT_VALUE
                // Dismisses this dialog first, then shows ConfirmationDialog through
                // parentFragmentManager under the tag SwitchConfirmation, so the follow-up is a
                // sibling of this dialog. requireNotNull throws IllegalArgumentException when the
                // user has no meditation journey at the moment of the tap.
                positiveAction = {
                    dismiss()
                    ConfirmationDialog.newInstance(
                        selectedMeditationJourneysModel.title,
                        getString(R.string.continue_where_you_left_off),
                        subHeaderText = "",
                        positiveButtonText = "Continue from Day ${requireNotNull(userMeditationJourneyModel).activeJourneySectionRank}",
                        negativeButtonText = "Restart from Day 1",
                        negativeIcon = R.drawable.ic_chevron_round,
                        listener = object : ConfirmationDialog.onConfirmationClicked {
                            override fun onPositiveClick() {
                                fjs.requestJourneyData(journeyPath, 1, 1)
                            }

                            override fun onNegativeClick() {
                                // Uses activeSection and d1Tasks as computed before the branch, so
                                // the next-day advance applies. The !! throws NullPointerException
                                // if the user meditation journey is null.
                                fjs.requestJourneyData(
                                    journeyPath,
                                    activeSection,
                                    userMeditationJourneyModel!!.activeJourneySectionRank.toInt(),
                                    d1Tasks
                                )
                            }
                        }
                    ).show(
                        parentFragmentManager,
                        "SwitchConfirmation"
                    )
                }
                negativeAction = { dismissAllowingStateLoss() }
            }
            is JourneyStatus.DifferentJourney.LastVisitedTodayFirstDay -> {
                headerText = "Switch your path to ${selectedMeditationJourneysModel.title}?"
                binding.tvSubHeader.text = getString(R.string.confirm_from_day_1)
                binding.btnSecond.visibility = View.GONE
                binding.tvSkip.visibility = View.VISIBLE
                positiveButtonText = "Switch path"
                negativeButtonText = "Continue current path"
                positiveButtonIcon = DEFAULT_VALUE
                negativeButtonIcon = DEFAULT_VALUE
                // Unlike the previous branch, this follow-up tolerates a null user meditation
                // journey, since only safe calls are used on it.
                positiveAction = {
                    dismiss()
                    ConfirmationDialog.newInstance(
                        selectedMeditationJourneysModel.title,
                        "You're currently on Day 1 of ${userMeditationJourneyModel?.title}",
                        subHeaderText = "",
                        positiveButtonText = "Continue",
                        negativeButtonText = "",
                        listener = object : ConfirmationDialog.onConfirmationClicked {
                            override fun onPositiveClick() {
                                //Nothing
                            }

                            override fun onNegativeClick() {
                                // Also passes the meditation journey's completed tasks as a fifth
                                // argument. A null journey or rank falls back to rank 1, and a
                                // null journey to an empty list.
                                fjs.requestJourneyData(
                                    journeyPath,
                                    activeSection,
                                    userMeditationJourneyModel?.activeJourneySectionRank?.toInt() ?: 1,
                                    d1Tasks,
                                    (userMeditationJourneyModel?.tasksCompleted) ?: arrayListOf()
                                )
                            }
                        }
                    ).show(
                        parentFragmentManager,
                        "SwitchConfirmation"
                    )
                }
                negativeAction = { dismissAllowingStateLoss() }
            }
            is JourneyStatus.DifferentJourney.LastVisitedTodayNotFirstDay -> {
                headerText = "Switch your path to ${selectedMeditationJourneysModel.title}?"
                binding.tvSubHeader.text = getString(R.string.confirm_from_day_1)
                binding.btnSecond.visibility = View.GONE
                binding.tvSkip.visibility = View.VISIBLE
                positiveButtonText = "Switch path"
                negativeButtonText = "Continue current path"
                positiveButtonIcon = DEFAULT_VALUE
                // Only switch branch that gives the secondary button an icon; the button itself is
                // hidden a few lines above.
                negativeButtonIcon = R.drawable.ic_chevron_round
                positiveAction = {
                    dismiss()
                    ConfirmationDialog.newInstance(
                        selectedMeditationJourneysModel.title,
                        "Continue where you left off?",
                        subHeaderText = "",
                        positiveButtonText =
                        "Continue from Day ${userMeditationJourneyModel?.activeJourneySectionRank}",
                        negativeButtonText = "Restart from Day 1",
                        negativeIcon = R.drawable.ic_chevron_round,
                        listener = object : ConfirmationDialog.onConfirmationClicked {
                            override fun onPositiveClick() {
                                fjs.requestJourneyData(journeyPath, 1, 1)
                            }

                            override fun onNegativeClick() {
                                // Same fallbacks as the day-one branch: rank 1 and an empty
                                // completed list when the user meditation journey is missing.
                                fjs.requestJourneyData(
                                    journeyPath,
                                    activeSection,
                                    userMeditationJourneyModel?.activeJourneySectionRank?.toInt() ?: 1,
                                    d1Tasks,
                                    (userMeditationJourneyModel?.tasksCompleted) ?: arrayListOf()
                                )
                            }
                        }
                    ).show(
                        parentFragmentManager,
                        "SwitchConfirmation"
                    )
                }
                negativeAction = { dismissAllowingStateLoss() }
            }
            is JourneyStatus.DifferentJourney.LastVisitedNotTodayFirstDay -> {
                headerText = "Switch your path to ${selectedMeditationJourneysModel.title}?"
                binding.tvSubHeader.text = getString(R.string.confirm_from_day_1)
                binding.btnSecond.visibility = View.GONE
                binding.tvSkip.visibility = View.VISIBLE
                positiveButtonText = "Switch path"
                negativeButtonText = "Continue current path"
                positiveButtonIcon = DEFAULT_VALUE
                negativeButtonIcon = DEFAULT_VALUE
                // The follow-up here has a single labelled button, since its negative text is
                // empty.
                positiveAction = {
                    dismiss()
                    ConfirmationDialog.newInstance(
                        selectedMeditationJourneysModel.title,
                        "You're currently on Day 1 of ${userMeditationJourneyModel?.title}?",
                        subHeaderText = "",
                        positiveButtonText = "Continue from Day 1",
                        negativeButtonText = "",
                        listener = object : ConfirmationDialog.onConfirmationClicked {
                            override fun onPositiveClick() {
                                //Nothing
                            }

                            override fun onNegativeClick() {
                                // Passes 1 as the third argument whatever rank the user's
                                // meditation journey holds, together with the possibly advanced
                                // activeSection.
                                fjs.requestJourneyData(
                                    journeyPath,
                                    activeSection,
                                    1,
                                    d1Tasks
                                )
                            }
                        }
                    ).show(
                        parentFragmentManager,
                        "SwitchConfirmation"
                    )
                }
                negativeAction = { dismissAllowingStateLoss() }
            }
            is JourneyStatus.DifferentJourney.LastVisitedNotTodayNotStartedNotFirstDay -> {
                headerText = "Switch your path to ${selectedMeditationJourneysModel.title}?"
                binding.tvSubHeader.text = getString(R.string.confirm_from_day_1)
                binding.btnSecond.visibility = View.GONE
                binding.tvSkip.visibility = View.VISIBLE
                positiveButtonText = "Switch path"
                negativeButtonText = "Continue current path"
                // This branch assigns no icon, so positiveButtonIcon keeps its current value, 0 on
                // a fresh instance.
                positiveAction = {
                    dismiss()
                    ConfirmationDialog.newInstance(
                        selectedMeditationJourneysModel.title,
                        getString(R.string.continue_where_you_left_off),
                        subHeaderText = "",
                        positiveButtonText = "Continue from Day ${requireNotNull(userMeditationJourneyModel).activeJourneySectionRank}",
                        negativeButtonText = "Restart from Day 1",
                        negativeIcon = R.drawable.ic_chevron_round,
                        listener = object : ConfirmationDialog.onConfirmationClicked {
                            override fun onPositiveClick() {
                                fjs.requestJourneyData(journeyPath, 1, 1)
                            }

                            override fun onNegativeClick() {
                                // Same call as the not-today started branch. The !! requires a
                                // user meditation journey and throws NullPointerException without
                                // one.
                                fjs.requestJourneyData(
                                    journeyPath,
                                    activeSection,
                                    userMeditationJourneyModel!!.activeJourneySectionRank.toInt(),
                                    d1Tasks
                                )
                            }
                        }
                    ).show(
                        parentFragmentManager,
                        "SwitchConfirmation"
                    )
                }
                negativeAction = { dismissAllowingStateLoss() }
            }
            is JourneyStatus.SameJourney.NotFirstDay -> {
                // Same path the user is already on, past day 1. The header and the secondary label
                // both show the user's current meditation rank.
                val activeSectionRank = userMeditationJourneyModel?.activeJourneySectionRank
                val activeSectionTitle = userMeditationJourneyModel?.title
                headerText = "You're currently on Day $activeSectionRank of $activeSectionTitle?"
                binding.tvSubHeader.text = ""
                // The sub-header is emptied and hidden in both same-journey, not-completed
                // branches.
                binding.tvSubHeader.visibility = View.GONE
                positiveButtonText = "Restart from Day 1"
                negativeButtonText =
                    "Continue from Day ${userMeditationJourneyModel?.activeJourneySectionRank}"
                positiveButtonIcon = R.drawable.ic_reset
                negativeButtonIcon = DEFAULT_VALUE
                // Restarting needs a second confirmation; only a listener callback calls
                // requestJourneyData, with 1 and 1.
                positiveAction = {
                    dismiss()
                    ConfirmationDialog.newInstance(
                        selectedMeditationJourneysModel.title,
                        "Are you sure you want to start over?",
                        subHeaderText = "Path will be reset",
                        positiveButtonText = "Restart from Day 1",
                        negativeButtonText = "Cancel",
                        positiveIcon = R.drawable.ic_reset,
                        listener = object : ConfirmationDialog.onConfirmationClicked {
                            override fun onPositiveClick() {
                                dismissAllowingStateLoss()
                            }

                            override fun onNegativeClick() {
                                fjs.requestJourneyData(journeyPath, 1, 1)
                            }
                        }
                    ).show(
                        parentFragmentManager,
                        "SwitchConfirmation"
                    )
                }
                negativeAction = {
                    dismissAllowingStateLoss()
                }
            }
            is JourneyStatus.SameJourney.FirstDay -> {
                headerText =
                    "You are currently on Day 1 of ${selectedMeditationJourneysModel.title}"
                binding.tvSubHeader.text = ""
                binding.tvSubHeader.visibility = View.GONE
                positiveButtonText = "Continue current path"
                negativeButtonText = ""
                // The cast requires btnFirst's parent to be a ConstraintLayout. The 80 is in
                // pixels, because layout margins are pixel values, and assigning layoutParams back
                // makes the view lay out again with the new margin.
                val params =
                    binding.btnFirst.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = 80
                binding.btnFirst.layoutParams = params
                binding.btnSecond.visibility = View.GONE
                // Already on day 1 of this path, so the only action closes the dialog and no
                // request is made.
                positiveAction = {
                    dismissAllowingStateLoss()
                }
            }
            is JourneyStatus.DifferentJourney.Completed -> {
                headerText = "You've already completed this path!"
                binding.tvSubHeader.text = getString(R.string.you_start_from_first_day)
                binding.btnSecond.visibility = View.GONE
                binding.tvSkip.visibility = View.VISIBLE
                positiveButtonText = "Restart from Day 1"
                positiveButtonIcon = R.drawable.ic_reset
                // Sets the icon now, and onViewCreated sets the same icon again from
                // positiveButtonIcon.
                binding.btnFirst.setButtonIcon(R.drawable.ic_reset)
                negativeButtonText = "Continue current path"
                positiveAction = {
                    dismiss()
                    ConfirmationDialog.newInstance(
                        selectedMeditationJourneysModel.title,
                        "Are you sure you want to start over?",
                        subHeaderText = "Path will be reset",
                        positiveButtonText = "Restart from Day 1",
                        negativeButtonText = "Cancel",
                        positiveIcon = R.drawable.ic_reset,
                        listener = object : ConfirmationDialog.onConfirmationClicked {
                            override fun onPositiveClick() {
                                dismissAllowingStateLoss()
                            }

                            override fun onNegativeClick() {
                                fjs.requestJourneyData(journeyPath, 1, 1)
                            }
                        }
                    ).show(
                        parentFragmentManager,
                        "SwitchConfirmation"
                    )
                }
                negativeAction = { dismissAllowingStateLoss() }
            }
            is JourneyStatus.SameJourney.Completed -> {
                headerText = "You've already completed this path!"
                binding.tvSubHeader.text = getString(R.string.you_start_from_first_day)
                // Only branch that shows the secondary button and hides the skip label, leaving Go
                // back as the way out.
                binding.btnSecond.visibility = View.VISIBLE
                binding.tvSkip.visibility = View.GONE
                positiveButtonText = "Restart from Day 1"
                positiveButtonIcon = R.drawable.ic_reset
                negativeButtonText = "Go back"
                // Same restart confirmation as the other completed branch; here its positive label
                // reads Start from Day 1.
                positiveAction = {
                    dismiss()
                    ConfirmationDialog.newInstance(
                        selectedMeditationJourneysModel.title,
                        "Are you sure you want to start over?",
                        subHeaderText = "Path will be reset",
                        positiveButtonText = "Start from Day 1",
                        negativeButtonText = "Cancel",
                        positiveIcon = R.drawable.ic_reset,
                        listener = object : ConfirmationDialog.onConfirmationClicked {
                            override fun onPositiveClick() {
                                dismissAllowingStateLoss()
                            }

                            override fun onNegativeClick() {
                                fjs.requestJourneyData(journeyPath, 1, 1)
                            }
                        }
                    ).show(
                        parentFragmentManager,
                        "SwitchConfirmation"
                    )
                }
                negativeAction = { dismissAllowingStateLoss() }
            }
        }
    }
}
