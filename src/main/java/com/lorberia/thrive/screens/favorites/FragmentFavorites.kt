/*
 * Shows a two-page pager of favorite lists with a tab strip, and hides the host activity's
 * referral button while the screen is up. onViewCreated reads the "defaultTab" argument and builds
 * a FavoritesAdapter on the child fragment manager. A TabLayoutMediator then gives every page a
 * tab with a custom view, and a listener swaps each tab's font and pin icon as it is selected or
 * unselected. Shortly after, a coroutine selects the requested tab. onStop shows the referral
 * button again. Both places cast the activity to HomeActivity, so this fragment only works inside
 * that activity.
 */
package com.lorberia.thrive.screens.favorites

import android.view.ViewGroup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentFavoritesBinding
import com.lorberia.thrive.screens.favorites.adapters.FavoritesAdapter
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FragmentFavorites : VMBaseViewBindingFragment<HomeViewModel, FragmentFavoritesBinding>() {
    /**
     * Index of the tab to open first; onViewCreated overwrites it from the arguments.
     */
    var defaultTabIndex: Int = defaultPosition
    lateinit var favoritesAdapter: FavoritesAdapter

    override fun getViewModelClass() = HomeViewModel::class.java
    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFavoritesBinding =
        FragmentFavoritesBinding::inflate

    companion object {
        const val defaultPosition = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments is null the Elvis default applies; a missing key also yields 0 from getInt,
        // so both cases open the first tab.
        defaultTabIndex = arguments?.getInt("defaultTab") ?: defaultPosition

        // The child fragment manager makes this fragment own the page fragments, which are tied to
        // the activity's lifecycle.
        favoritesAdapter =
            FavoritesAdapter(
                childFragmentManager,
                requireActivity().lifecycle
            )

        with(binding) {
            vpContainer.adapter = favoritesAdapter
            // With saving off, the pager does not restore its own page after recreation; the
            // delayed selection below sets the page instead.
            vpContainer.isSaveEnabled = false

            // The mediator creates one tab per adapter item (two here) and inflates the custom tab
            // layout for each, ignoring the position.
            TabLayoutMediator(tabLayout, vpContainer) { tab, _ ->
                tab.customView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_favorites_tab, tabLayout, false)
            }.attach()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val customFont = ResourcesCompat.getFont(requireContext(), R.font.inter_medium)
                    // viewgroup
                    val customView = tab?.customView as LinearLayout
                    // Only direct children are visited: TextViews get the medium font and
                    // ImageViews the pinned icon, and any other view is left alone.
                    customView.children.forEach {
                        if (it is TextView) {
                            it.typeface = customFont
                        } else if (it is ImageView) {
                            it.setImageResource(R.drawable.ic_pin_favorite)
                        }
                    }

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val customFont = ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
                    // viewgroup
                    val customView = tab.customView as LinearLayout
                    // Mirrors onTabSelected, restoring the regular font and the unpinned icon.
                    customView.children.forEach {
                        if (it is TextView) {
                            it.typeface = customFont
                        } else if (it is ImageView) {
                            it.setImageResource(R.drawable.ic_unpin_favorite)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

            imageViewBack.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // The coroutine runs on the fragment's lifecycleScope, so it is cancelled if the fragment
        // is destroyed within the 100 ms wait.
        lifecycleScope.launch {
            delay(100)
            val defaultPosition = defaultPosition
            // getTabAt returns null for an out-of-range index such as 5, and then nothing is
            // selected and the pager stays on page 0.
            binding.tabLayout.getTabAt(defaultTabIndex)?.let {
                it.select()
                // Selecting the tab already moves the page through the mediator; this call also
                // scrolls the pager to the same index with smooth scrolling.
                binding.vpContainer.setCurrentItem(defaultTabIndex, true)
            }
        }

        (requireActivity() as HomeActivity).setReferralButtonVisible(false)
    }

    /**
     * This restores the button hidden at the end of onViewCreated.
     */
    override fun onStop() {
        (requireActivity() as HomeActivity).setReferralButtonVisible(true)
        super.onStop()
    }
}
