/*
 * Supplies the two pages of the favorites pager. Page 0 is a task list fragment with
 * "favoriteTasksType" set to "MEDITATION", and page 1 is one set to "ARTICLE". Both receive
 * tasksLimit as "favoriteTasksLimit". FragmentStateAdapter creates the pages on demand through the
 * given fragment manager and lifecycle.
 */
package com.lorberia.thrive.screens.favorites.adapters

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorberia.thrive.screens.favorites.FragmentFavoriteTasksListHome

class FavoritesAdapter(fm: FragmentManager, lifeCycle: Lifecycle) : FragmentStateAdapter(fm, lifeCycle) {

    /**
     * This same -1 is passed to both pages as "favoriteTasksLimit".
     */
    private val tasksLimit = -1

    /**
     * The fixed count of 2 decides how many tabs the mediator makes and keeps positions within the
     * two when branches.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): FragmentFavoriteTasksListHome {
        return when (position) {
            // In this branch position is 0, so the inner if always stores "MEDITATION".
            0 -> FragmentFavoriteTasksListHome().apply {
                arguments = Bundle().apply {
                    putString(
                        "favoriteTasksType",
                        if (position == 0) "MEDITATION"
                        else "ARTICLE"
                    )

                    putInt("favoriteTasksLimit", tasksLimit)
                }
            }

            // Here position is 1, so the inner if always stores "ARTICLE".
            1 -> FragmentFavoriteTasksListHome().apply {
                arguments = Bundle().apply {
                    putString(
                        "favoriteTasksType",
                        if (position == 0) "MEDITATION"
                        else "ARTICLE"
                    )
                    putInt("favoriteTasksLimit", tasksLimit)
                }
            }

            else -> {
                // A fragment without arguments, which is not reached while getItemCount returns 2.
                FragmentFavoriteTasksListHome()
            }
        }
    }
}
