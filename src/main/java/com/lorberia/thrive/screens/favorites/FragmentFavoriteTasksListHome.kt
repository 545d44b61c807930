/*
 * Shows the user's favourite meditation or article tasks, either as a capped preview or as a full
 * list, using the activity-scoped HomeViewModel as its source. onBindingCreated reads the section
 * type and cap from the arguments. onViewCreated then builds the adapter and collects
 * homeActivityState while the fragment is resumed, passing the matching favourites to
 * showFavorites. The see-all button swaps in a new uncapped instance of this fragment. Adapter
 * callbacks log an analytics event and open ContentFlowActivity, or forward favourite toggles to
 * the view model.
 */
package com.lorberia.thrive.screens.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentFavoriteTasksListHomeBinding
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.favorites.adapters.FavoritesSectionAdapter
import com.lorberia.thrive.screens.home.HomeViewModel
import kotlinx.coroutines.launch

class FragmentFavoriteTasksListHome :
    BaseViewBindingFragment<FragmentFavoriteTasksListHomeBinding>(), FavoritesSectionAdapter.OnClickListener {

    companion object {
        const val KEY_TYPE = "favoriteTasksType"
        /**
         * Argument key for the item cap; when the key is absent the cap becomes -1, meaning no
         * cap.
         */
        const val KEY_FAVORITE_TASKS_LIMIT = "favoriteTasksLimit"
        /**
         * Compared against both the section argument and each task's taskType, so any other string
         * is handled as the article section.
         */
        const val TYPE_MEDITATION = "MEDITATION"

        /**
         * Sends one analytics event per click, carrying the task's type, id, title, state and
         * journey section rank.
         */
        private fun logFavoriteTaskClick(task: BaseTaskModel) {
            AnalyticsManager.logEvent(
                "uC_favoriteTaskClick",
                mapOf(
                    "taskType" to task.taskType,
                    "taskId" to task.id,
                    "taskTitle" to task.title,
                    "taskState" to task.state,
                    "rank" to task.journeySectionRank,
                )
            )
        }
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFavoriteTasksListHomeBinding =
        FragmentFavoriteTasksListHomeBinding::inflate

    /**
     * Created in onViewCreated before collection starts, so showFavorites can rely on it.
     */
    private lateinit var rvAdapter: FavoritesSectionAdapter
    private val homeViewModel: HomeViewModel by activityViewModels()
    private lateinit var sectionType: String
    /**
     * Stays -1 until the arguments are read; a negative value shows the whole list, and a positive
     * value also reveals the see-all button.
     */
    private var favoritesLimit: Int = -1

    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentFavoriteTasksListHomeBinding) {
        // requireArguments throws when no bundle was supplied, so every instance needs an
        // arguments bundle even if both keys are absent.
        sectionType = requireArguments().getString(KEY_TYPE, TYPE_MEDITATION)
        favoritesLimit = requireArguments().getInt(KEY_FAVORITE_TASKS_LIMIT, -1)
    }

    /**
     * A null list changes nothing. An empty list shows the type-specific empty hint and hides
     * see-all. A non-empty list hides the hint and reveals one recycler.
     */
    fun showFavorites(favoritesList: List<BaseTaskModel>?) {
        if (favoritesList != null) {
            with(binding) {
                if (favoritesList.isEmpty()) {
                    emptyView.visibility = View.VISIBLE
                    buttonSeeAll.visibility = View.GONE
                    textTitle.text = getString(
                        if (sectionType == TYPE_MEDITATION) {
                            R.string.home_task_favorite_tracks_empty_hint_no_tracks
                        } else {
                            R.string.home_task_favorite_tracks_empty_hint
                        }
                    )
                    textContent.text = getString(
                        if (sectionType == TYPE_MEDITATION) {
                            R.string.home_task_favorite_tracks_empty_hint_no_tracks_description
                        } else {
                            R.string.home_task_favorite_tracks_empty_hint_description
                        }
                    )
                } else {
                    emptyView.visibility = View.GONE
                    // Only a capped preview offers see-all; the uncapped instance opened by that
                    // button has a cap of -1.
                    if (favoritesLimit > 0) {
                        buttonSeeAll.visibility = View.VISIBLE
                    }
                    // The recycler is chosen by the first task's own type rather than by
                    // sectionType.
                    if (favoritesList.first().taskType == TYPE_MEDITATION) {
                        recyclerMeditation.visibility = View.VISIBLE
                    } else {
                        recyclerArticle.visibility = View.VISIBLE
                    }
                }
            }
        }
        if (favoritesList == null) return
        // Example: with a cap of 3 and 5 favourites the adapter gets the first 3; with a cap of -1
        // it gets all 5.
        rvAdapter.items = when {
            favoritesLimit < 0 -> favoritesList
            else -> favoritesList.take(favoritesLimit)
        }
        // The whole list is replaced, so every row is redrawn rather than animated individually.
        rvAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // The binding may not be available yet; these failures are ignored.
        try {
            // Forces the root to be measured and laid out again each time the fragment returns to
            // the foreground.
            binding.root.requestLayout()
        } catch (_: UninitializedPropertyAccessException) {
        } catch (_: NullPointerException) {
        } catch (_: IllegalStateException) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both recyclers start hidden; showFavorites reveals one once a non-empty list arrives.
        binding.recyclerArticle.visibility = View.GONE
        binding.recyclerMeditation.visibility = View.GONE

        binding.buttonSeeAll.setOnClickListener {
            parentFragmentManager.commit {
                // With the back-stack entry, pressing back returns to the capped preview.
                addToBackStack(null)
                // The new instance gets only the type, so its cap defaults to -1 and it lists
                // every favourite.
                replace<FragmentFavoriteTasksListHome>(
                    R.id.home_main_container,
                    args = bundleOf(KEY_TYPE to sectionType)
                )
                setReorderingAllowed(true)
            }
        }

        // Passing this fragment as the listener routes row clicks and favourite toggles to the
        // overrides below.
        rvAdapter = FavoritesSectionAdapter(sectionType, requireContext(), this)
        linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        lifecycleScope.launch {
            // Collection runs only while resumed and restarts on each resume, so the list is
            // rebuilt from the latest state after returning from ContentFlowActivity.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                homeViewModel.homeActivityState.collect { model ->
                    if (sectionType == TYPE_MEDITATION) {
                        // A null model or null favourites list skips the update; adapter and
                        // layout manager are reassigned on every emission.
                        model?.meditationFavorites?.let { tasks ->
                            binding.recyclerMeditation.adapter = rvAdapter
                            binding.recyclerMeditation.layoutManager = linearLayoutManager
                            showFavorites(tasks.toList())
                        }
                    } else {
                        model?.articleFavorites?.let { tasks ->
                            binding.recyclerArticle.adapter = rvAdapter
                            binding.recyclerArticle.layoutManager = linearLayoutManager
                            showFavorites(tasks.toList())
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the content flow for a favourite meditation, passing its favourite URI and journey
     * data and marking it as a repeat started from favourites.
     */
    override fun onMeditationClick(task: MeditationTaskModel) {
        logFavoriteTaskClick(task)

        val intent = Intent(requireActivity(), ContentFlowActivity::class.java).apply {
            putExtra("KEY_ISREAD", true)
            putExtra("KEY_ISTODAY", false)
            putExtra("TASK_DAY_OFFSET", homeViewModel.todayDayOffset)
            putExtra("com.lorberia.thrive.FAVORITE_URI", task.favoriteUri)

            putExtra("KEY_JOURNEY", task.journeyId)
            putExtra("com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK", true)
            putExtra("KEY_JOURNEYSECTIONID", task.journeySectionId)
            putExtra("KEY_JOURNEYSECTIONRANK", task.journeySectionRank)
            // An empty list is passed, so no follow-on articles are queued.
            val nextArticles = arrayListOf<ArticleTaskModel>()
            putParcelableArrayListExtra("KEY_NEXTARTICLE_TASK", nextArticles)
            putExtra("KEY_JOURNEYTASKMODEL", task)

            putExtra(
                "KEY_START_POINT",
                ContentFlowActivity.StartPoint.FAVOURITE,
            )
            // True only when a meditation task with the same id is in the current state with
            // State.CURRENT; false if none matches.
            putExtra(
                "IS_FAVORITE_CURRENT_TASK",
                homeViewModel.homeActivityState.value?.meditationTasks?.firstOrNull { it.id == task.id }?.state == State.CURRENT
            )
        }
        requireActivity().startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.slide_up_enter, R.anim.slide_down_exit)
    }

    /**
     * Opens the content flow for a favourite article; unlike the meditation path, it adds an
     * explicit article type and no favourite URI.
     */
    override fun onArticleClick(task: ArticleTaskModel) {
        logFavoriteTaskClick(task)

        val intent = Intent(requireContext(), ContentFlowActivity::class.java).apply {
            putExtra("KEY_MEDITATION", false)
            putExtra("KEY_ISREAD", true)
            putExtra("KEY_ISTODAY", false)
            putExtra("TASK_DAY_OFFSET", homeViewModel.todayDayOffset)
            putExtra("KEY_JOURNEY", task.journeyId)
            putExtra(
                "KEY_START_POINT",
                ContentFlowActivity.StartPoint.FAVOURITE,
            )
            putExtra(
                "IS_FAVORITE_CURRENT_TASK",
                homeViewModel.homeActivityState.value?.articleTasks?.firstOrNull { it.id == task.id }?.state == State.CURRENT
            )
            putExtra("com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK", true)
            putExtra("KEY_JOURNEYSECTIONID", task.journeySectionId)
            putExtra(
                "KEY_JOURNEYSECTIONRANK",
                prefManager.getUserFavorite()?.articleTasks?.get(task.id)?.journeySectionRank
            )
            putExtra("KEY_JOURNEYTASKMODEL", task)
            val nextArticles = arrayListOf<ArticleTaskModel>()
            putParcelableArrayListExtra("KEY_NEXTARTICLE_TASK", nextArticles)

            putExtra(
                "KEY_TYPE",
                "ARTICLE"
            )
        }
        requireActivity().startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.slide_up_enter, R.anim.slide_down_exit)
    }

    /**
     * Only forwards the toggle; the list on screen changes when the view model emits new state
     * through the collector.
     */
    override fun onFavoriteChanged(task: BaseTaskModel, isFavorite: Boolean) {
        if (isFavorite) {
            homeViewModel.addToFavorite(task)
        } else {
            homeViewModel.removeFavoriteTask(task)
        }
    }
}
