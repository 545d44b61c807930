/*
 * Shows the habit coach screen from coach data held in HomeViewModel, which this fragment always
 * shares with its activity because shouldShareActivityViewModel returns the constant true. Once
 * the view exists, each value the view model emits is cached in habitCoachData. A null value
 * starts a fetch. A non-null value fills a swipeable review pager with dot tabs and a "how it
 * works" list. A back-press callback registered on attach sends the user to the intro fragment.
 */
package com.lorberia.thrive.screens.home.habitcoach

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.R
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentHabitCoachConnectBinding
import com.lorberia.thrive.models.coach.HabitCoachData
import com.lorberia.thrive.models.coach.UserReview
import com.lorberia.thrive.screens.home.FragmentLoadedListener
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.adapters.HabitCoachWorkingAdapter
import com.lorberia.thrive.screens.home.adapters.UserReviewAdapter
import kotlinx.coroutines.launch

class FragmentHabitCoachConnect : VMBaseViewBindingFragment<HomeViewModel, FragmentHabitCoachConnectBinding>() {
    /**
     * Supplies the generated inflate function as the factory for this screen's view binding.
     */
    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHabitCoachConnectBinding
        get() = FragmentHabitCoachConnectBinding::inflate

    /**
     * Set only when the host activity is a HomeActivity; for any other host it stays null.
     */
    private var loadedListener: FragmentLoadedListener? = null

    /**
     * Overwritten by every emission, including null, so it always mirrors the latest value
     * collected.
     */
    private var habitCoachData: HabitCoachData? = null

    private val eventName = "uC_coachingScreen_interestedButton"

    private val isToolbarVisible = true

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun shouldShareActivityViewModel(): Boolean {
        return isToolbarVisible
    }

    override fun onViewModelReady(
        savedInstanceState: Bundle?,
        viewModel: HomeViewModel,
        binding: FragmentHabitCoachConnectBinding
    ) {
    }

    /**
     * Screen content comes from the shared HomeViewModel's habitCoach; while it is null, a fetch is
     * started, and the view is filled in when its data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnInterested.setOnClickListener {
        }
        // The page fills in as the coach data arrives (the fetch started below on a first visit)
        viewLifecycleOwner.lifecycleScope.launch { viewModel.habitCoach.collect { habitCoachData = it

        //load data
        if (habitCoachData != null) {
            // A null userReviews list becomes an empty list, so the review adapter always receives
            // a non-null list.
            var reviews: List<UserReview> = emptyList()
            habitCoachData!!.userReviews?.let {
                reviews = it
            }
            val adapter = UserReviewAdapter(reviews)
            binding.pagerReviews.adapter = adapter
            binding.pagerReviews.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Attaching creates one tab per pager page, so the dots track the current review as
            // the user swipes.
            TabLayoutMediator(
                binding.tabDots,
                binding.pagerReviews,
                TabConfigurer()
            ).attach()

            val images = arrayListOf<Int>()
            habitCoachData?.let {
                it.habitCoachWorks?.forEach {
                    // getIdentifier looks up the drawable by its name at runtime and returns 0
                    // when no match exists; that 0 is still added, so each entry in images stays
                    // at the same index as its text.
                    val id: Int = resources.getIdentifier(it.image, "drawable", (activity as HomeActivity).packageName)
                    images.add(id)
                }
            }
            // Built in the same order as images, so index i pairs the i-th image with the i-th
            // working text.
            val text = arrayListOf<String>()
            habitCoachData?.let {
                it.habitCoachWorks?.forEach {
                    text.add(it.working)
                }
            }
            val habitCoachWorkingAdapter = HabitCoachWorkingAdapter(images, text)
            binding.rvHowItWorks.adapter = habitCoachWorkingAdapter
            binding.rvHowItWorks.layoutManager = LinearLayoutManager(activity)
        } else {
            // Nothing is drawn for a null value; the fetch is keyed by the string under
            // "default_habit_coach_task" in remote config.
            viewModel.fetchHabitCoachData(ThriveApplication.getFirebaseRemoteConfigManager(requireContext()).getString("default_habit_coach_task"))
        }
        } }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Passing true enables the callback from the start, so back presses go to the intro fragment
     * instead of the default back behaviour.
     */
    class BackPressCallback(private val fragment: FragmentHabitCoachConnect) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            (fragment.requireActivity() as HomeActivity).navigateToFragment(
                R.id.contentFragment, false, "FragmentHabitCoachIntro", true
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) {
            loadedListener = context
        }
        // Using this fragment as the lifecycle owner ties the callback to the fragment, so it
        // stops receiving back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    override fun onDetach() {
        super.onDetach()
    }

    class TabConfigurer() : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            //not implemented
        }
    }
}
