/*
 * Shows the habit coach intro screen: an auto-scrolling horizontal pager of coach services with
 * tab indicators, and a vertical list of benefits. Both are filled from the view model's
 * habitCoach data. It is held in coachData, which is first taken from the current value and then
 * replaced by each non-null emission the collector receives. When no data exists yet, the fragment
 * asks the view model to fetch it, and the collector fills the views once the data arrives. The
 * action button opens the connect screen.
 */
package com.lorberia.thrive.screens.home.habitcoach

import android.view.View
import androidx.lifecycle.lifecycleScope
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentHabitCoachIntroBinding
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.coach.HabitCoachData
import com.lorberia.thrive.screens.home.FragmentLoadedListener
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.adapters.HabitCoachBenefitAdapter
import com.lorberia.thrive.screens.home.adapters.HabitCoachServiceAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FragmentHabitCoachIntro : VMBaseViewBindingFragment<HomeViewModel, FragmentHabitCoachIntroBinding>() {

    val bottomNavVisible: Boolean = true

    companion object {}

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The listener is assigned only when the host is HomeActivity; with any other host it
        // stays null.
        if (context is HomeActivity) {
            listener = context as FragmentLoadedListener
        }
    }

    private var listener: FragmentLoadedListener? = null
    private var coachData: HabitCoachData? = null
    private var scrollJob: Job? = null

    override fun onDetach() {
        super.onDetach()
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taking the current value right away lets the lists be built at once, without waiting for
        // the collector.
        coachData = viewModel.habitCoach.value
        (activity as HomeActivity).updateContentTopMargin()

        // Null emissions are skipped. Every non-null emission rebuilds both lists, and collection
        // stops when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.habitCoach.collect {
            if(it!=null) {
                coachData = it
                setupServicesList()
                setupBenefitsList()
            }
        } }

        binding.actionButton.setOnClickListener {
            (activity as? HomeActivity)?.navigateToFragment(R.id.contentFragment, false, "FragmentHabitCoachConnect", true)
        }
        if(coachData!=null) {
            setupServicesList()
            setupBenefitsList()
        } else {
            // A fetch is requested only when no data is cached; its result reaches the screen
            // through the collector above.
            viewModel.fetchHabitCoachData(ThriveApplication.getConfig(requireContext()).getString("default_habit_coach_task"))
        }


    }

    private fun setupServicesList() {
        val serviceIcons = mutableListOf<Int>()
        // The icon, title and subtitle lists are built in the same service order, so index i in
        // each refers to the same service.
        coachData!!.habitCoachServices.forEach {
            val iconResId = Utils.getDrawableResId(requireContext(), it.image)
            serviceIcons.add(iconResId)
        }
        val serviceTitles = mutableListOf<String>()
        coachData!!.habitCoachServices.forEach { serviceTitles.add(it.title) }
        val subTitles = mutableListOf<String>()
        coachData!!.habitCoachServices.forEach { subTitles.add(it.description) }
        val adapter = HabitCoachServiceAdapter(ArrayList(serviceIcons), ArrayList(serviceTitles), ArrayList(subTitles))

        // Initialize ViewPager2 adapter and orientation
        binding.servicesViewPager.adapter = adapter
        binding.servicesViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Launched in the view's lifecycleScope; any earlier scroller is cancelled first, so only
        // one runs and it stops when the view is destroyed.
        scrollJob?.cancel()
        scrollJob = viewLifecycleOwner.lifecycleScope.launch { scrollIndefinitely(binding.servicesViewPager, 4000) }
        // The mediator makes one tab per pager page. The empty configuration lambda leaves the
        // tabs without text, so they act as page indicators.
        TabLayoutMediator(binding.tabLayout, binding.servicesViewPager) { _, _ -> }.attach()
    }

    // Advances the pager every intervalMillis, wrapping back to the first page.
    private suspend fun scrollIndefinitely(pager: ViewPager2, intervalMillis: Long) {
        var nextItem = 0
        // Without an adapter the coroutine ends at once and nothing scrolls.
        val adapter = pager.adapter ?: return
        delay(intervalMillis)

        // With 3 items and 4000 ms, the first move comes after 4 s. The pages then go 0, 1, 2, 0,
        // 1, … one every 4 s, because nextItem is reset to 0 once it reaches itemCount.
        while (true) {
            if (nextItem == adapter.itemCount) nextItem = 0
            pager.setCurrentItem(nextItem++, true)
            delay(intervalMillis)
        }
    }

    private fun setupBenefitsList() {
        val listItems = mutableListOf<String>()
        coachData!!.habitCoachBenefits.forEach { listItems.add(it) }
        val benefitAdapter = HabitCoachBenefitAdapter(ArrayList(listItems))
        binding.benefitsRecyclerView.adapter = benefitAdapter
        // LinearLayoutManager lays out the benefit rows vertically by default.
        binding.benefitsRecyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHabitCoachIntroBinding
        get() = FragmentHabitCoachIntroBinding::inflate

    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.updateContentTopMargin()

    }

    override fun onViewModelReady(
        savedInstanceState: android.os.Bundle?,
        viewModel: HomeViewModel,
        binding: FragmentHabitCoachIntroBinding,
    ) {
    }
}
