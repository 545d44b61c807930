/*
 * Shows the favorites screen as a swipeable pager under a tab strip. FavoritesAdapter supplies the
 * pages, and a TabLayoutMediator with FavoritesTabStrategy turns each pager position into a tab. A
 * selection listener then restyles each tab's custom view. All setup happens in onViewCreated
 * after the superclass call; initLayouts is left empty.
 */
package com.lorberia.thrive.screens.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentHomeFavoritesBinding
import com.lorberia.thrive.screens.favorites.adapters.FavoritesAdapter

class FragmentHomeFavorites : BaseViewBindingFragment<FragmentHomeFavoritesBinding>() {
    /**
     * Assigned only in onViewCreated, so reading it earlier throws an uninitialized-property
     * error.
     */
    private lateinit var favoritesAdapter: FavoritesAdapter
    private val initialPosition = 0

    /**
     * Hands the base class the generated binding's inflate function.
     */
    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeFavoritesBinding =
        FragmentHomeFavoritesBinding::inflate

    override fun initLayouts(savedInstanceState: Bundle?, binding: FragmentHomeFavoritesBinding) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter has two fixed pages, so the mediator creates two tabs; the tab strategy has
        // to handle each of these positions.
        favoritesAdapter = FavoritesAdapter(
            fm = (childFragmentManager),
            lifeCycle = (requireActivity().lifecycle)
        )

        // The adapter must be set on the pager before attach() runs, because the mediator reads
        // the adapter's item count to create the tabs.
        binding.apply {
            viewPager.apply {
                visibility = View.VISIBLE
                adapter = favoritesAdapter
            }

            TabLayoutMediator(
                tabLayout,
                viewPager,
                FavoritesTabStrategy(context = this@FragmentHomeFavorites)

            ).attach()

            binding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                // The cast requires every tab to carry a LinearLayout custom view; a null tab or a
                // missing custom view makes it throw. Whichever tab is selected gets the medium
                // font and the articles drawable.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The font is looked up again on every selection event.
                    val typefaceMedium = ResourcesCompat.getFont(requireContext(), R.font.inter_medium)
                    val customViewSelected: LinearLayout = tab?.customView as LinearLayout
                    for (view in customViewSelected.children) {
                        when (view) {
                            is TextView -> view.typeface = typefaceMedium
                            is ImageView -> {
                                view.apply {
                                    setImageResource(R.drawable.ic_tab_articles)
                                }
                            }
                        }
                    }
                }

                // This mirrors selection styling: the tab losing selection gets the regular font
                // and the meditations drawable, whatever its position.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val typefaceRegular = ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
                    val customViewUnselected: LinearLayout = tab.customView as LinearLayout
                    for (view in customViewUnselected.children) {
                        when (view) {
                            is TextView -> view.typeface = typefaceRegular
                            is ImageView -> {
                                view.apply {
                                    setImageResource(R.drawable.ic_tab_meditations)
                                }
                            }
                        }
                    }
                }

                // Reselecting a tab leaves its styling unchanged.
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }
    }
}
