/*
 * Shows the home screen's grid of journey paths, built from the activity-scoped HomeViewModel
 * state, and sends each tap to a path-switch dialog, the subscription screen, a suggest-path sheet
 * or a view-model call. onAttach registers the subscription result launcher first. onViewCreated
 * then adds placeholders, shows the loading block and starts three view-lifecycle collectors: one
 * rebuilds the list from homeActivityState, and two call getAllAvailableJourneyPaths again after a
 * subscription renewal or a discount. Any failed load goes to showErrorDialog, whose retry starts
 * the same load again, so loading, list, error and retry form one loop around the shared view
 * model.
 */
package com.lorberia.thrive.screens.home.journeys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.databinding.FragmentJourneySwitchBinding
import com.lorberia.thrive.databinding.RecyclerViewJourneyPlaceholderLayoutBinding
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.model.paths.PathItem
import com.lorberia.thrive.domain.model.paths.PathItemType
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.getCoins
import com.lorberia.thrive.screens.home.DialogViewBindingJourneyError
import com.lorberia.thrive.screens.home.FragmentLoadedListener
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.adapters.JourneyListMultiItemAdapter
import com.lorberia.thrive.screens.home.journeys.dialogs.DialogJourneySwitch
import com.lorberia.thrive.screens.paths.SuggestPathBottomSheet
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The lateinit adapter and launcher are assigned in onViewCreated and onAttach. Code that reads
 * them must run after those callbacks.
 */
class FragmentJourneySwitch : BaseViewBindingFragment<FragmentJourneySwitchBinding>() {
    /**
     * Set only when the host is a HomeActivity; otherwise it stays null and the header call in
     * onViewCreated is skipped.
     */
    private var loadedListener: FragmentLoadedListener? = null
    /**
     * Holds only the latest showPathDialog coroutine; each tap replaces it, and onDestroy cancels
     * whichever one is current.
     */
    private var dialogJob: Job? = null
    private lateinit var journeysListMultiItemAdapter: JourneyListMultiItemAdapter
    private lateinit var subscriptionResult: ActivityResultLauncher<Intent>
    /**
     * Kept so the retry callback can dismiss the dialog it belongs to; each showErrorDialog call
     * replaces it with a new instance.
     */
    private var errorDialog: DialogViewBindingJourneyError? = null


    /**
     * activityViewModels scopes this to the host activity, so the state flows and load calls are
     * shared with the activity's other screens.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentJourneySwitchBinding =
        FragmentJourneySwitchBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) loadedListener = context

        // Registered in onAttach because the Activity Result API requires registration before the
        // fragment reaches STARTED; launchSubscription relies on this launcher.
        subscriptionResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // This is null when the result carries no Intent, and the check below treats null
                // the same as false.
                val isSubscribed = result.data?.getBooleanExtra("IS_SUBSCRIBED", false)
                if (isSubscribed == true) {
                    AtomImageSnackbar
                        .make(
                            binding.root,
                            getString(R.string.path_unlock_toast_title),
                            getString(R.string.path_unlock_toast_message),
                            R.drawable.img_awesome,
                            0
                        )
                        .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                        .show()
                    val eventDataPath = mutableMapOf<String, Any>(
                        "launchSourceScreen" to "FragmentJourneySwitch"
                    )
                    AnalyticsManager.logEventWithProperties(
                        "sR_multipleScreens_allPathsUnlockedToast",
                        eventDataPath
                    )
                    // After a new subscription the list is hidden behind placeholders, and it
                    // reappears when homeActivityState next emits path items.
                    addPlaceholderViews()
                    showLoadingShimmer()
                    viewModel.getAllAvailableJourneyPaths(
                        onError = ::showErrorDialog
                    )
                }
            }
        }
    }

    /**
     * Builds the subscription intent with the launch point as an extra and starts it through the
     * registered launcher. Any Throwable, such as requireContext failing on a detached fragment,
     * is caught, and the tap then does nothing.
     */
    private fun launchSubscription(eventSource: SubscriptionLaunchPoint.PathsScreen){
        try {
            val intent = Intent(requireContext(), SubscriptionActivity::class.java).apply {
                putExtra("com.lorberia.thrive.screens.subscription.launch.point", eventSource)
            }
            subscriptionResult.launch(intent)
            // Called right after launch so that the activity switch uses these two animations.
            requireActivity().overridePendingTransition(R.anim.subscription_suspend, R.anim.subscription_activity_exit)

        } catch (e: Throwable){

        }

    }

    /**
     * Appends four placeholder rows to placeholderContainer. Rows 0 and 1 show the placeholder
     * text, and row 0 also hides its restart block. Rows 2 and 3 keep the layout defaults.
     */
    private fun addPlaceholderViews(){
       for (i in 0..3) {
            val placeholderBinding =
                RecyclerViewJourneyPlaceholderLayoutBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    null,
                    false
                )
            if(i == 0 || i == 1) {
                placeholderBinding.textViewPlaceholder.isVisible = true
            }
            if(i == 0){
                // isInvisible keeps the block's space in the layout, whereas isVisible = false
                // would collapse it.
                placeholderBinding.constraintLayoutPathsRestart.isInvisible = true
            }
            binding.placeholderContainer.addView(placeholderBinding.root)
        }
    }

    /**
     * Left empty; all view setup happens in onViewCreated.
     */
    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentJourneySwitchBinding) {

    }

    /**
     * Builds a new dialog on each failure. The retry callback restarts the load, shows the loading
     * block and dismisses this dialog; because it passes itself as onError, repeated failures open
     * a fresh dialog each time.
     */
    private fun showErrorDialog(e: Exception) {
        errorDialog = DialogViewBindingJourneyError{
            viewModel.getAllAvailableJourneyPaths(
                onError = ::showErrorDialog
            )
            showLoadingShimmer()
            errorDialog?.dismiss()
        }

        // show throws IllegalStateException once the fragment manager has saved its state. That
        // exception is caught here, and the crash log is then skipped because it comes after show.
        try {
            errorDialog?.show(
                parentFragmentManager,
                FragmentJourneySwitch.TAG_ERROR_DIALOG
            )
            CrashLogger.logCrash(
                AtomException.RetryDialogShown(
                    e,
                    FragmentJourneySwitch::class
                )
            )
        } catch (e: IllegalStateException) {

        }
    }


    override fun onDestroy() {
        super.onDestroy()

        dialogJob?.cancel()
    }

    /**
     * Runs each time the fragment becomes visible, not only the first time.
     */
    override fun onStart() {
        super.onStart()

        viewModel.refreshAppState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the game header while this screen is shown.
        loadedListener?.setGameHeaderVisibility(false, null)

        (activity as HomeActivity).updateContentTopMargin()
        // The placeholders and loading block stay until the first non-null path list arrives in
        // the collector below.
        addPlaceholderViews()
        showLoadingShimmer()
        // An error dialog that the fragment manager built again (a rotation) gets its retry back.
        (parentFragmentManager.findFragmentByTag(TAG_ERROR_DIALOG) as? DialogViewBindingJourneyError)?.retryAction = {
            viewModel.getAllAvailableJourneyPaths(onError = ::showErrorDialog)
            showLoadingShimmer()
        }
        // Tied to viewLifecycleOwner, so collection stops when the view is destroyed, and binding
        // is only read while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.homeActivityState.collect {
                // Emissions whose state or pathItems is null are ignored. Inside apply, this is
                // the path item list.
                it?.pathItems?.apply {
                    val prevData = (binding.rvJourneyslist.adapter as? JourneyListMultiItemAdapter)?.items
                    // Hiding the loading block may fail when the binding is not available.
                    // UninitializedPropertyAccessException, NullPointerException and
                    // IllegalStateException are ignored there, and any other exception is
                    // rethrown.
                    try {
                        binding.shimmerLayout.isVisible = false
                    } catch (ex: Throwable) {
                        if (
                            ex is UninitializedPropertyAccessException ||
                            ex is NullPointerException ||
                            ex is IllegalStateException)
                        else {
                            throw ex
                        }
                    }
                    // The adapter is rebuilt when the list differs by equals or when the recycler
                    // is hidden. For example, a retry that returns the same list still rebuilds,
                    // because showLoadingShimmer hid the recycler.
                    if (prevData != this || !binding.rvJourneyslist.isVisible) {
                        // The grid has two columns, and each item's type supplies how many of the
                        // two it spans.
                        val mLayoutManager = GridLayoutManager(context, 2)
                        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // Indexes the same list that is passed to the adapter, so the
                                // positions line up.
                                return this@apply[position].type.spanSize
                            }
                        }
                        journeysListMultiItemAdapter = JourneyListMultiItemAdapter(
                            items = this,
                            onItemClick = {
                                when(it.type){
                                    is PathItemType.HalfSpan.ActiveTypePath -> {
                                        // This assumes items of these types are
                                        // PathItem.SwitchItem; any other item type would throw
                                        // ClassCastException here.
                                        val path = (it as PathItem.SwitchItem).data
                                        showPathDialog(path)
                                        val eventPath = mutableMapOf<String, Any>()
                                        eventPath["isPathActive"] = path.articleJourneyModel.active
                                        // A rank of exactly 0 gives "toBeStarted". Any other rank,
                                        // or a null user journey model (null == 0L is false),
                                        // gives "partiallyCompleted".
                                        eventPath["isPathCompleted"] =
                                            if(path.userMeditationJourneyModel?.activeJourneySectionRank == 0L) "toBeStarted"
                                            else "partiallyCompleted"
                                        eventPath["pathName"] = path.articleJourneyModel.title
                                        AnalyticsManager.logEventWithProperties("uC_pathsScreen_pathTile", eventPath)
                                    }
                                    is PathItemType.HalfSpan.UnLockedTypePath -> {
                                        val path = (it as PathItem.SwitchItem).data
                                        showPathDialog(path)
                                        val eventPath = mutableMapOf<String, Any>()
                                        eventPath["isPathActive"] = path.articleJourneyModel.active
                                        eventPath["isPathCompleted"] =
                                            if(path.userMeditationJourneyModel?.activeJourneySectionRank == 0L) "toBeStarted"
                                            else "partiallyCompleted"
                                        eventPath["pathName"] = path.articleJourneyModel.title
                                        AnalyticsManager.logEventWithProperties("uC_pathsScreen_pathTile", eventPath)
                                    }
                                    is PathItemType.HalfSpan.CompletedTypePath -> {
                                        val path = (it as PathItem.SwitchItem).data
                                        showPathDialog(path)
                                        val eventPath = mutableMapOf<String, Any>()
                                        eventPath["isPathActive"] = path.articleJourneyModel.active
                                        // Completed paths always report "completed", whatever
                                        // their rank.
                                        eventPath["isPathCompleted"] = "completed"
                                        eventPath["pathName"] = path.articleJourneyModel.title
                                        AnalyticsManager.logEventWithProperties("uC_pathsScreen_pathTile", eventPath)
                                    }
                                    is PathItemType.HalfSpan.LockedTypePath -> {
                                        val path = (it as PathItem.SwitchItem).data
                                        // Locked paths never open the switch dialog; they go to
                                        // the subscription screen with the meditation journey
                                        // title as the card's launch point.
                                        launchSubscription(
                                            SubscriptionLaunchPoint.PathsScreen.PathCard(
                                            path.meditationJourneysModel.title
                                        ))
                                    }
                                    is PathItemType.FullSpan.AtomPlusTypePath -> {
                                        AnalyticsManager.logEvent("uC_pathsScreenupgradeToAtomPlusPathScreen")
                                        launchSubscription(SubscriptionLaunchPoint.PathsScreen.PlusCard)
                                    }

                                    else -> {}
                                }
                            },
                            onSuggestPathClick = {
                                val transaction = parentFragmentManager.beginTransaction()
                                parentFragmentManager.findFragmentByTag("SuggestPathBottomSheet")
                                    ?.let { transaction.remove(it) }
                                transaction.addToBackStack(null)
                                val suggestJourneyPathBottomSheet =
                                    SuggestPathBottomSheet()
                                suggestJourneyPathBottomSheet.show(
                                    transaction,
                                    "SuggestPathBottomSheet"
                                )
                            },
                            onRestartPathClick = {
                                viewModel.closePathRestartNudge()
                            },
                            onBuyFreeTrialClick = {
                                val subscriptionPlansTrial = viewModel.gameProgressState.value as UserGameProgress
                                val coins = getCoins(subscriptionPlansTrial)
                                if(coins >= 5000){
                                    // Only balances of 5000 coins or more reach this point; for
                                    // example, 4999 goes to the snackbar instead. The cast above
                                    // throws if gameProgressState holds anything other than a
                                    // UserGameProgress.
                                    launchSubscription(
                                        SubscriptionLaunchPoint.PathsScreen.BuyFreeTrial
                                    )
                                }else{
                                    AtomImageSnackbar
                                        .make(
                                            binding.root,
                                            "Insufficient Coins",
                                            "Earn more coin to unlock trial",
                                            R.drawable.ic_snackbar_info,
                                            0
                                        )
                                        .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                                        .show()
                                }
                            }
                        )
                        // The adapter and layout manager are replaced together so that the span
                        // lookup matches the new list.
                        binding.rvJourneyslist.adapter = journeysListMultiItemAdapter
                        binding.rvJourneyslist.layoutManager = mLayoutManager
                        binding.rvJourneyslist.isVisible = true
                    }
                }
            }
        }

        // Every renewSubscription emission reloads the paths while the view exists, with failures
        // going to the error dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            ThriveApplication.getInstance().renewSubscription.collect {
                viewModel.getAllAvailableJourneyPaths(
                    onError = { exception ->
                        showErrorDialog(exception)
                    }
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only a value of true acts; false and null are ignored. collectLatest cancels an
            // unfinished handler when a newer value arrives.
            viewModel.discountState.collectLatest{ show->
                if(show == true)
                {
                    viewModel.getAllAvailableJourneyPaths(
                        onError = ::showErrorDialog
                    )

                    // Back to the calendar tab, rebuilt so it shows the unlocked path.
                    (activity as? HomeActivity)?.showCalendarTab(refresh = true)

                    (activity as? HomeActivity)?.showNewPathToast(viewModel.getLastUserId())
                }
            }
        }


        // Logs the screen load and stops the performance trace named "home_tab_switch-path".
        AnalyticsManager.logEvent("sL_pathsScreen")
        PerformanceTracer.getInstance().stopTrace("home_tab_switch-path")
    }

    /**
     * Hides the list and shows the loading block. The collector reverses this on the next non-null
     * list, since a hidden recycler forces a rebuild.
     */
    private fun showLoadingShimmer() {
        binding.rvJourneyslist.isVisible = false
        // The placeholder block stands in for the shimmer; there is no shimmer animation.
        binding.shimmerLayout.isVisible = true
    }

    /**
     * Forwards a switch request to the view model. Both ids are converted to strings,
     * audioStartPosition is passed as articleJourneyStartDay, and the two task lists are passed by
     * position.
     */
    fun requestJourneyData(
        journeyPath: JourneyPaths,
        meditationStartPosition: Int,
        audioStartPosition: Int,
        articleTasksCompleted: ArrayList<String> = arrayListOf(),
        meditationTasksCompleted: ArrayList<String> = arrayListOf(),
    ) {
        viewModel.switchJourneyPath(
            pathTitle = journeyPath.articleJourneyModel.title,
            articleJourneyId = journeyPath.articleJourneyModel.id.toString(),
            meditationJourneyId = journeyPath.meditationJourneysModel.id.toString(),
            meditationJourneyStartDay = meditationStartPosition,
            articleJourneyStartDay = audioStartPosition,
            articleTasksCompleted,
            meditationTasksCompleted,
        )
    }

    /**
     * Loads the user for the current Firebase uid, passing an empty string when no one is signed
     * in. A missing internet connection is reported through ThriveApplication, and if no user
     * model comes back, no dialog is shown.
     */
    private fun showPathDialog(paths: JourneyPaths){
        // This runs in the fragment's lifecycleScope, not the view's, and the job is stored so
        // onDestroy can cancel it.
        dialogJob = lifecycleScope.launch {
            val result = viewModel.getUserUseCase(
                GetUserUseCase.Params(
                    FirebaseAuth.getInstance().uid ?: ""
                )
            )
            if (result is Result.Failure) {
                // This compares the exception with the NoInternetException object; any other
                // failure is ignored apart from the null-user return below.
                if (result.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleException(AtomException.NoInternetException)
                }
            }
            val userModel = result.dataOrNull<UserModel>()

            if(userModel == null) return@launch

            // Empty maps are used when the state has not loaded yet, so the dialog still receives
            // non-null task maps.
            val articleJourneysAllSections =
                viewModel.homeActivityState.value?.allArticleLastJourneyTasks ?: emptyMap()
            val meditationJourneysAllSections =
                viewModel.homeActivityState.value?.allMeditationLastJourneyTasks ?: emptyMap()

            // Parameters are passed through arguments under "KEY_DIALOG_PARAMS", and the dialog is
            // shown in the child fragment manager.
            DialogJourneySwitch().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "KEY_DIALOG_PARAMS",
                        DialogJourneySwitch.Parameters(
                            userModel,
                            paths,
                            articleJourneysAllSections,
                            meditationJourneysAllSections,
                        )
                    )
                }
            }.show(childFragmentManager, "JourneySwitchDialog")
        }
    }

    companion object {
        /**
         * The same tag is used to show the error dialog and, in onViewCreated, to find a rebuilt
         * one again.
         */
        private const val TAG_ERROR_DIALOG = "error_dialog"

    }
}
