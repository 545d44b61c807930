/*
 * Binds a list of course tasks into three row kinds, chosen per item by task type: meditation
 * tasks get a ritual row with a launch button, rating tasks a star-rating row, and all others a
 * plain content row. Content and ritual rows share the title, status icon and background styling,
 * which depends on whether the task is complete, locked or open. Taps are forwarded to the
 * CalendarDailyTasksListListener. The isMeditationSkipped flag decides whether the ritual button
 * reports a skipped or a normal click and which label it shows.
 */
package com.lorberia.thrive.screens.home.calendar;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.listeners.CalendarDailyTasksListListener;
import com.lorberia.thrive.models.course.Status;
import com.lorberia.thrive.models.course.Task;
import com.lorberia.thrive.models.course.TaskType;
import com.lorberia.thrive.store.SharedPrefManager;

import java.util.ArrayList;

/**
 * Adapter class used for the calendar daily tasks list
 */
public class CalendarDailyTasksAdapter extends RecyclerView.Adapter<CalendarDailyTasksAdapter.TaskViewHolder> {

    /**
     * Used only to read colors and strings and to reach SharedPrefManager.
     */
    private Context context;
    /**
     * Caller's list kept by reference; handleRatingViewHolder removes from it directly, so the
     * caller's list changes too.
     */
    private ArrayList<Task> items;
    /**
     * Read at bind time, so after setMeditationSkipped the rows only change once they are rebound.
     */
    private boolean isMeditationSkipped;
    private CalendarDailyTasksListListener calendarDailyTasksListListener;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_RITUAL = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_RATING = 3;

    public CalendarDailyTasksAdapter(Context context,
                                     CalendarDailyTasksListListener calendarDailyTasksListListener,
                                     ArrayList<Task> items, boolean isMeditationSkipped) {
        this.context = context;
        this.calendarDailyTasksListListener = calendarDailyTasksListListener;
        this.items = items;
        this.isMeditationSkipped = isMeditationSkipped;
    }

    public boolean isMeditationSkipped() {
        return isMeditationSkipped;
    }

    public void setMeditationSkipped(boolean meditationSkipped) {
        isMeditationSkipped = meditationSkipped;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RATING inflates the star layout, RITUAL the ritual layout, and any other type the plain
        // task layout; both special holders extend TaskViewHolder, so onBindViewHolder handles a
        // single holder type.
        return viewType == TYPE_RATING ? new RatingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_star_rating, parent, false)) : viewType == TYPE_RITUAL ?
                new RitualViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_daily_tasks_list_item_ritual, parent, false))
                : new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_daily_tasks_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Task task = items.get(position);
        // Rating rows skip all task styling; the item fetched above is used only by the other row
        // kinds.
        if (TYPE_RATING == holder.getItemViewType()) {
            handleRatingViewHolder((RatingViewHolder) holder);
        } else {
            holder.taskHeaderTextView.setText(Utils.capitaliseString(task.getTitle()));
            // Strike-through is added with OR and cleared with AND NOT on the existing paint
            // flags, so a recycled view from a completed row loses the strike when rebound with
            // another status.
            if (Status.COMPLETE.equals(task.getStatus())) {
                //If Task is complete --> strikeout task title
                holder.taskHeaderTextView.setTextColor(context.getResources().getColor(R.color.black_35));
                holder.taskHeaderTextView.setPaintFlags(holder.taskHeaderTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.taskCompletionStatusIV.setImageResource(R.drawable.ic_green_check_done);
                holder.containerRL.setBackgroundResource(R.drawable.background_rounded_task_completion);
            } else if (Status.LOCKED.equals(task.getStatus())) {
                holder.taskHeaderTextView.setTextColor(context.getResources().getColor(R.color.black_35));
                holder.taskHeaderTextView.setPaintFlags(holder.taskHeaderTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.taskCompletionStatusIV.setImageResource(R.drawable.ic_lock_svg);
                holder.containerRL.setBackgroundResource(R.drawable.background_rounded_task_completion);
            } else {
                if (!TaskType.MEDITATION.equals(task.getTaskType())) {
                    //Else --> bulb icon
                    holder.taskCompletionStatusIV.setImageResource(R.drawable.ic_bulb_svg);
                } else {
                    //Hide bulb icon if it's a meditation task
                    holder.taskCompletionStatusIV.setVisibility(View.GONE);
                }
                holder.taskHeaderTextView.setTextColor(context.getResources().getColor(R.color.black_1000));
                holder.taskHeaderTextView.setPaintFlags(holder.taskHeaderTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.containerRL.setBackgroundResource(R.drawable.background_rounded_section_task);
            }

            // A ritual row as a whole is never tappable; its actions are on the launch button and
            // reminder icon. Locked content rows report onLockItemClick, and the rest report
            // onItemClick.
            if (TYPE_RITUAL == holder.getItemViewType()) {
                //Non clickable rituals
                holder.containerRL.setClickable(false);
                holder.containerRL.setFocusable(false);
                handleRitualViewHolder((RitualViewHolder) holder, task);
                holder.taskDurationTextView.setVisibility(View.GONE);
            } else if (Status.LOCKED.equals(task.getStatus())) {
                holder.containerRL.setOnClickListener(v -> calendarDailyTasksListListener.onLockItemClick(task));
                holder.taskDurationTextView.setVisibility(View.GONE);
            } else {
                holder.containerRL.setOnClickListener(v -> calendarDailyTasksListListener.onItemClick(task));
                // Complete tasks hide the duration even when one is set.
                if (Utils.isNull(task.getDurationMin()) ||
                        Status.COMPLETE.equals(task.getStatus())) {
                    //Hide taskDuration if it's a null or if task is complete
                    holder.taskDurationTextView.setVisibility(View.GONE);
                } else {
                    // The number is truncated with intValue(); for example, 5 gives "5 mins "
                    // followed by the read string, and 1 gives "1 min ".
                    String duration = task.getDurationMin().intValue() + " min" + (task.getDurationMin() > 1 ? "s " : " ") + context.getResources().getString(R.string.calender_daily_task_list_duration_read);
                    holder.taskDurationTextView.setText(duration);
                    holder.taskDurationTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void handleRatingViewHolder(RatingViewHolder holder) {
        // Submit starts disabled on every bind and is enabled only while the bar reports a rating
        // of at least 1.
        holder.btnSubmit.setEnabled(false);
        holder.btnSubmit.setTextColor(context.getResources().getColor(R.color.black_35));

        holder.ratingbar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (rating >= 1) {
                holder.btnSubmit.setEnabled(true);
                holder.btnSubmit.setTextColor(context.getResources().getColor(R.color.black_100));
            } else {
                holder.btnSubmit.setEnabled(false);
                holder.btnSubmit.setTextColor(context.getResources().getColor(R.color.black_35));
            }
        });

        holder.btnSubmit.setOnClickListener(v -> {
            // The rating is truncated to an int, so 3.5 stars is sent as 3; the item at index 0 is
            // then removed and the whole list redrawn.
            calendarDailyTasksListListener.onRatingSubmitClick((int)holder.ratingbar.getRating());
            items.remove(0);
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Meditation maps to the ritual row and rating to the star row; any other task type,
        // including null, maps to the content row.
        if (TaskType.MEDITATION.equals(items.get(position).getTaskType())) {
            return TYPE_RITUAL;
        } else if (TaskType.RATING.equals(items.get(position).getTaskType())) {
            return TYPE_RATING;
        } else return TYPE_CONTENT;
    }

    private void handleRitualViewHolder(RitualViewHolder holder, Task task){
        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance(context);
        holder.ritualImageView.setVisibility(View.VISIBLE);
        if (task.getRitualSetting() != null) {
            int ritualDuration = task.getDurationMin() != null ? task.getDurationMin().intValue() : 4;
            holder.taskHeaderTextView.setText("After " + task.getRitualSetting().getAnchorHabit() + ", I will " + task.getRitualSetting().getHabitName());
            holder.ritualLocationDurationTV.setText(" in my " + Utils.formatRitualLocation(task.getRitualSetting().getLocation())
                    + " for " + ritualDuration + " min" + (ritualDuration > 1 ? "s" : ""));
            holder.editReminderIV.setOnClickListener(view -> calendarDailyTasksListListener.onReminderEditClick(task));
            // Without a ritual setting, the header keeps the title set in onBindViewHolder and the
            // reminder icon gets no new listener.
            int notificationOnOffIcon = task.getRitualSetting().isNotificationOff() ? R.drawable.ic_notification_off :
                    R.drawable.ic_notification_on ;
            holder.editReminderIV.setImageResource(notificationOnOffIcon);
        }
        // Background, listener and enabled state are reset on every bind, so a recycled ritual row
        // does not keep an earlier row's skipped styling.
        holder.launchRoutineButton.setBackgroundCol(R.color.black_100);
        holder.launchRoutineButton.setButtonIcon(0);
        holder.launchRoutineButton.setOnClickListener((view) -> {
            if (isMeditationSkipped) {
                calendarDailyTasksListListener.onSkippedItemClick(task);
            } else {
                calendarDailyTasksListListener.onItemClick(task);
            }
        });
        holder.launchRoutineButton.setClickable(true);
        holder.launchRoutineButton.setEnabled(true);

        // A completed ritual shows "Do It Again" whatever the skipped flag is, but a tap still
        // goes to onSkippedItemClick while the flag is set.
        if (Status.COMPLETE.equals(task.getStatus())) {
            holder.launchRoutineButton.setButtonLabel("Do It Again");
        } else {
            if (isMeditationSkipped) {
                holder.launchRoutineButton.setBackgroundCol(R.color.black_60);
                holder.launchRoutineButton.setButtonLabel("Skipped Today");
            } else {
                holder.launchRoutineButton.setButtonLabel("Start Meditating");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the views shared by every row kind; the subclasses look up their extra views in the
     * same inflated item.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView taskHeaderTextView, taskDurationTextView;
        ConstraintLayout containerRL;
        ImageView taskCompletionStatusIV;

        TaskViewHolder(View itemView) {
            super(itemView);
            containerRL = itemView.findViewById(R.id.cl_container);
            taskHeaderTextView = itemView.findViewById(R.id.tv_header);
            taskDurationTextView = itemView.findViewById(R.id.tv_duration);
            taskCompletionStatusIV = itemView.findViewById(R.id.iv_task_completion_status);
        }
    }

    /**
     * Adds the ritual image, the location-and-duration text, the reminder icon and the launch
     * button used by handleRitualViewHolder.
     */
    class RitualViewHolder extends TaskViewHolder {
        TextView ritualLocationDurationTV;
        ImageView editReminderIV;
        ImageView ritualImageView;
        RoundedTextIconButton launchRoutineButton;

        RitualViewHolder(View itemView) {
            super(itemView);
            ritualImageView = itemView.findViewById(R.id.iv_ritual);
            ritualLocationDurationTV = itemView.findViewById(R.id.tv_location_duration);
            launchRoutineButton = itemView.findViewById(R.id.btn_launch_routine);
            editReminderIV = itemView.findViewById(R.id.iv_edit_ritual_time_settings);
        }
    }

    /**
     * Adds the rating bar and submit button wired up in handleRatingViewHolder.
     */
    class RatingViewHolder extends TaskViewHolder {

        RatingBar ratingbar;
        Button btnSubmit;
        RatingViewHolder(View itemView) {
            super(itemView);
            ratingbar = itemView.findViewById(R.id.rb_rating);
            btnSubmit = itemView.findViewById(R.id.btn_submit);
        }
    }
}
