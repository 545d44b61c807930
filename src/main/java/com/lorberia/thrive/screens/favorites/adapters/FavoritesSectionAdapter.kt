/*
 * RecyclerView adapter for the favorite tasks of one section. sectionType is fixed at
 * construction: "MEDITATION" makes every row a meditation row, and any other value makes every row
 * an article row. Row taps go to OnClickListener. The pin icon logs an analytics event, flips the
 * task's favorite flag in place, reports the new state and rebinds the row. Assigning items does
 * not notify the adapter, so the caller must do that after replacing the list.
 */
package com.lorberia.thrive.screens.favorites.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ItemFavoriteArticleBinding
import com.lorberia.thrive.databinding.ItemFavoriteMeditationBinding
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.helpers.AnalyticsManager

class FavoritesSectionAdapter(
    private val sectionType: String,
    private val context: Context,
    private val listener: OnClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every element must match sectionType: MeditationTaskModel for "MEDITATION" and
     * ArticleTaskModel otherwise, or the cast in onBindViewHolder throws.
     */
    var items: List<BaseTaskModel> = emptyList()

    inner class FavoriteMeditationsHolder(val binding: ItemFavoriteMeditationBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class FavoriteArticlesHolder(val binding: ItemFavoriteArticleBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Implemented by the host to open a task or react to a favorite toggle.
     */
    interface OnClickListener {
        fun onMeditationClick(meditation: MeditationTaskModel)

        fun onFavoriteChanged(task: BaseTaskModel, isTaskFavorite: Boolean)

        fun onArticleClick(article: ArticleTaskModel)
    }

    /**
     * viewType is ignored, so one adapter never mixes row kinds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (sectionType == "MEDITATION") {
            // The row is inflated without a parent, so XML layout params are not applied and are
            // set below to full width and wrapped height.
            val binding = ItemFavoriteMeditationBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )

            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            FavoriteMeditationsHolder(binding)
        } else {
            val binding = ItemFavoriteArticleBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )

            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            FavoriteArticlesHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is FavoriteMeditationsHolder) {
            // The holder type comes from sectionType, so this cast relies on items holding
            // meditations in a meditation section.
            val meditationItem = item as MeditationTaskModel
            with(holder.binding) {
                holder.binding.tvTitle.text = meditationItem.title
                // The string resource is formatted with the section rank and the journey title.
                holder.binding.textViewChallenge.text = context.getString(
                    R.string.tv_current_journey,
                    meditationItem.journeySectionRank,
                    meditationItem.journeyTitle
                )
                holder.binding.root.setOnClickListener {
                    listener.onMeditationClick(meditationItem)
                }

                // The icon shows the current flag: pinned when the task is a favorite, unpinned
                // otherwise.
                holder.binding.imageViewFavorite.setImageResource(if (!item.isTaskFavorite) R.drawable.ic_unpin_favorite else R.drawable.ic_pin_favorite)
                holder.binding.imageViewFavorite.setOnClickListener {
                    // The listener keeps the position and item from this bind; the rebind after a
                    // toggle installs a fresh listener.
                    toggleFavorite(position, item)
                }
            }
        } else if (holder is FavoriteArticlesHolder) {
            val articleItem = item as ArticleTaskModel
            with(holder.binding) {
                holder.binding.tvTitle.text = articleItem.title
                // Article rows show only the journey title, with no rank.
                holder.binding.textViewChallenge.text = articleItem.journeyTitle
                holder.binding.root.setOnClickListener {
                    listener.onArticleClick(articleItem)
                }

                holder.binding.imageViewFavorite.setImageResource(if (!item.isTaskFavorite) R.drawable.ic_unpin_favorite else R.drawable.ic_pin_favorite)
                holder.binding.imageViewFavorite.setOnClickListener {
                    toggleFavorite(position, item)
                }
            }
        }
    }

    /**
     * The event name is chosen before the flip. For example, a task with isTaskFavorite true logs
     * "uA_multipleScreens_unFavorite", becomes false, and the listener receives false. The flag is
     * changed on the shared model object, not on a copy.
     */
    fun toggleFavorite(
        position: Int,
        task: BaseTaskModel,
    ) {
        // The task type and screen name are constant strings for every toggle; only taskTitle
        // varies, taken from journeyTitle.
        val analyticsData = mapOf(
            "taskType" to "meditation",
            "screenName" to "homeScreen",
            "taskTitle" to task.journeyTitle
        )
        AnalyticsManager.logEvent(if (task.isTaskFavorite) "uA_multipleScreens_unFavorite" else "uA_multipleScreens_favorite", analyticsData)

        task.isTaskFavorite = !task.isTaskFavorite
        listener.onFavoriteChanged(task, task.isTaskFavorite)

        // Rebinding just this row updates the icon without redrawing the list.
        notifyItemChanged(position)
    }

    /**
     * The count follows items directly, so an empty list shows no rows.
     */
    override fun getItemCount() = items.size
}
