/*
 * Feeds a ViewPager with one card page per meditation task, or with a single placeholder page when
 * the task list is empty. For each task, instantiateItem inflates the ritual card binding and
 * fills it from the task and from queue settings read through SharedPrefManager. It then adjusts
 * the card for locked and completed tasks, in that order, so later branches override the earlier
 * defaults. Button taps go through the companion's onStartClicked to the ClickListener held by the
 * adapter, while taps on the card only toggle a background view. Because getItemPosition returns
 * POSITION_NONE, every page is rebuilt whenever the pager is told the data changed.
 */
package com.lorberia.thrive.screens.home.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.databinding.ItemCalendarDailyTasksListItemRitualBinding
import com.lorberia.thrive.databinding.ItemCalendarDailyTasksListItemRitualPlaceholderBinding
import com.lorberia.thrive.databinding.ItemQueueBinding
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.calendar.CalendarDailyViewBindingFragment
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.store.SharedPrefManager

class MeditationAdapter(private val meditationTasks: List<MeditationTaskModel>, listener: CalendarDailyViewBindingFragment,
                        private val userSubscriptionTier: SubscriptionTier): PagerAdapter() {
    /**
     * Assigning the fragment to a ClickListener field compiles only because
     * CalendarDailyViewBindingFragment implements ClickListener. The companion helpers reach the
     * listener through this private field.
     */
    private val listener: ClickListener = listener

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        // When the list is empty, getCount reports 1, so position 0 gets the placeholder layout
        // here instead of indexing into the list.
        if (!meditationTasks.isEmpty()) {
            val meditationTask: MeditationTaskModel = meditationTasks.get(position)
            val binding: ItemCalendarDailyTasksListItemRitualBinding =
                ItemCalendarDailyTasksListItemRitualBinding.inflate(
                    LayoutInflater.from(container.context),
                    null,
                    false
                )
            view = binding.root
            val context: Context = view.getContext()
            // True when the user's tier does not grant access to the task's tier. Such a task
            // shows a lock icon, and its button routes to onTaskSelected instead of requesting the
            // task action.
            val isPremium = !SubscriptionTier.hasAccess(meditationTask.taskSubscriptionType, userSubscriptionTier)
            val button: RoundedIconButton = binding.startRitualButton
            val circle: RoundedIconButton = button
            val queueBinding: ItemQueueBinding = binding.composableQueueContainerNoPlayer
            if (SharedPrefManager.getInstance().isQueueEnabled()) {
                val queueObject = SharedPrefManager.getInstance().getQueueObject()
                queueBinding.composableQueueContainerAvatar.setVisibility(View.VISIBLE)
                // a background without a circular drawable falls back to the default border
                val borderResource = Utils.getDrawableId(context, queueObject.backgroundURI?.plus("_circular") ?: "tree_land_blue_border")
                    .takeIf { it != 0 }
                // takeIf maps a lookup result of 0 to null so that the elvis supplies the fixed
                // resource. For a backgroundURI of "forest", the name looked up is
                // "forest_circular".
                queueBinding.composableQueueContainerBorder.setBackgroundResource(borderResource ?: 2131231999)
                queueBinding.composableQueueContainerTree.setImageResource(Utils.getDrawableId(context, queueObject.treeURI))
            } else {
                // With the queue off, the whole queue container is removed from the layout, and a
                // separate icon marks the queue as disabled.
                queueBinding.root.setVisibility(View.GONE)
                binding.queueDisabledIcon.setVisibility(View.VISIBLE)
            }
            // Defaults for an incomplete, unlocked task are set first. The isPremium and COMPLETE
            // branches below overwrite the icon, label and colors, so this order matters.
            circle.setButtonIcon(2131231471)
            circle.setClickable(true)
            circle.setEnabled(true)
            circle.setButtonLabel("Start Meditating")
            binding.ceciRitualCarouselCardStatusIcon.setVisibility(View.GONE)
            binding.ceciCalendarCardDay.setTextColor(ContextCompat.getColor(context, 2131099727))
            binding.ceciRitualCarouselCardContainer.setClickable(false)
            binding.ceciRitualCarouselCardContainer.setFocusable(false)
            binding.ceciRitualCarouselCardContainer.setBackgroundResource(R.drawable.meditation_card_background_incomplete)
            if (isPremium) {
                circle.setButtonIcon(R.drawable.ic_lock_24dp)
            }
            // journeySectionRank is concatenated as text, so a rank of 3 shows as "Day 3".
            binding.ceciCalendarCardDay.setText("Day " + meditationTask.journeySectionRank)
            binding.ceciRitualCarouselCardTitleLabel.setText(
                meditationTask.journeyTitle
            )
            // The cast requires the button's background to be a GradientDrawable, or it throws. A
            // zero-width stroke removes any outline.
            val background = circle.button.background as GradientDrawable
            background.setStroke(0, circle.getResources().getColor(R.color.transparent))
            var color: Int? = null
            // Completed tasks get dimmed white text, the complete card background, a replay
            // background on the button and the label "Do It Again". The icon is cleared with 0
            // unless the task is locked, in which case a white lock replaces the earlier one.
            if (meditationTasks.get(position).state is State.COMPLETE) {
                binding.ceciRitualCarouselCardStatusIcon.setImageResource(R.drawable.ic_path_checked_complete)
                binding.ceciRitualCarouselCardStatusIcon.setVisibility(View.VISIBLE)
                binding.ceciCalendarCardDay.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white_70
                    )
                )
                binding.ceciRitualCarouselCardTitleLabel.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white_70
                    )
                )
                binding.ceciRitualCarouselCardContainer.setBackgroundResource(R.drawable.meditation_card_background_complete)
                circle.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_path_replay_background, null))
                circle.setBackgroundCol(android.R.color.transparent)
                if (isPremium) {
                    circle.setButtonIcon(R.drawable.ic_lock_24dp_white)
                } else {
                    circle.setButtonIcon(0)
                }
                circle.setButtonLabel("Do It Again")
                circle.setLabelColor(R.color.white_70)
                // The queue area is faded to 40% opacity on completed cards.
                binding.composableQueueContainerNoPlayer.root.setAlpha(0.4f)
                circle.setLabelColor(R.color.white_70)
                color = Utils.getColorFromAttr(android.R.attr.textColorPrimary, context)
            }
            // The lambda captures this adapter and the task for this position, so each page's
            // button reports its own task.
            circle.setOnClickListener(View.OnClickListener({
                onStartClicked(isPremium, this, meditationTask)
            }))
            // Tapping the card only flips the background view's visibility. setOnClickListener
            // makes the container clickable again, even though it was set non-clickable above.
            binding.ceciRitualCarouselCardContainer.setOnClickListener(View.OnClickListener({ v ->
                toggleBackground(
                    binding,
                    v
                )
            }))
            binding.backgroundView.setOnClickListener(null)
        } else {
            val binding: ItemCalendarDailyTasksListItemRitualPlaceholderBinding =
                ItemCalendarDailyTasksListItemRitualPlaceholderBinding.inflate(
                    LayoutInflater.from(container.context),
                    null,
                    false
                )
            view = binding.root
        }
        // Views are inflated without a parent, so the adapter must add them itself. The returned
        // view also serves as the page key that isViewFromObject compares by equality.
        container.addView(view, 0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Never returns 0. An empty list still yields one placeholder page, while 4 tasks yield 4
     * pages.
     */
    override fun getCount(): Int = if (meditationTasks.isNotEmpty()) meditationTasks.size else 1

    /**
     * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged
     * instead of keeping the existing ones.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Callbacks for the start button. onTaskSelected is called for locked tasks; otherwise
     * onTaskActionRequested is called with the task id as the action and true as actionCompleted.
     */
    interface ClickListener {
        fun onTaskSelected(task: MeditationTaskModel)

        fun onTaskActionRequested(
            action: String,
            actionCompleted: Boolean,
            task: MeditationTaskModel
        )

    }
    companion object {
        private fun onStartClicked(
            isPremium: Boolean,
            adapter: MeditationAdapter,
            meditationTask: MeditationTaskModel
        ) {
            if (isPremium) {
                adapter.listener.onTaskSelected(meditationTask)
                return
            }
            adapter.listener.onTaskActionRequested(meditationTask.taskId, true, meditationTask)
        }

        /**
         * INVISIBLE rather than GONE keeps the background view's space in the layout, so the card
         * does not resize when it is toggled.
         */
        private fun toggleBackground(binding: ItemCalendarDailyTasksListItemRitualBinding, v: View) {
            if (binding.backgroundView.getVisibility() == View.VISIBLE) {
                binding.backgroundView.setVisibility(View.INVISIBLE)
            } else {
                binding.backgroundView.setVisibility(View.VISIBLE)
            }
        }
    }
}
