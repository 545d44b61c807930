/*
 * Shows a fixed set of fifteen mood keywords, each with a color resource, as a three-column grid
 * of selectable items, and reports the chosen keywords as a set of strings. The constructor
 * inflates the layout, fills the options list and hands that same list to
 * FeedbackMultiSelectAdapter, with this view as its change listener. When the adapter calls
 * onChange, getResult walks the shared options and collects the value of each one whose isSelected
 * flag is set. That set goes to the registered listener, if there is one. Selection state lives
 * only on the option objects, so the result reflects whatever flags have been set on them.
 */
package com.lorberia.thrive.common.ui.view.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;
import com.lorberia.thrive.models.feedback.FeedbackMultiSelectOption;
import com.lorberia.thrive.screens.feedback.FeedbackMultiSelectAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Multi select that shows all the keywords to target from the Thrive Feedback.
 */

public class FeedbackFormMultiSelectView extends LinearLayout implements
        FeedbackMultiSelectAdapter.OnChangeListener {

    public RecyclerView recyclerView;

    /**
     * Filled once in the constructor; the adapter receives this same list, so any selection flags
     * set on its items are what getResult reads back.
     */
    public final ArrayList<FeedbackMultiSelectOption> options = new ArrayList<>();

    /**
     * Optional; while it is null, changes reach onChange but are not reported anywhere.
     */
    public OnChangeListener onChangeListener;

    public FeedbackFormMultiSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root adds the layout's children here, which the
        // findViewById call below depends on.
        inflater.inflate(R.layout.view_feedback_form_multiselect, this);

        // Each option is a title with the color resource used to display it
        options.add(new FeedbackMultiSelectOption("Happy", R.color.feedback_mood_happy));
        // Fifteen options in five color groups of three, added in the order the list is passed to
        // the adapter.
        options.add(new FeedbackMultiSelectOption("Excited", R.color.feedback_mood_happy));
        options.add(new FeedbackMultiSelectOption("Hopeful", R.color.feedback_mood_happy));
        options.add(new FeedbackMultiSelectOption("Satisfied", R.color.feedback_mood_satisfied));
        options.add(new FeedbackMultiSelectOption("Passionate", R.color.feedback_mood_satisfied));
        options.add(new FeedbackMultiSelectOption("Surprised", R.color.feedback_mood_satisfied));
        options.add(new FeedbackMultiSelectOption("Nothing", R.color.feedback_mood_neutral));
        options.add(new FeedbackMultiSelectOption("Okay", R.color.feedback_mood_neutral));
        options.add(new FeedbackMultiSelectOption("Relaxed", R.color.feedback_mood_neutral));
        options.add(new FeedbackMultiSelectOption("Confused", R.color.feedback_mood_unsure));
        options.add(new FeedbackMultiSelectOption("Disappointed", R.color.feedback_mood_unsure));
        options.add(new FeedbackMultiSelectOption("Bored", R.color.feedback_mood_unsure));
        options.add(new FeedbackMultiSelectOption("Frustrated", R.color.feedback_mood_negative));
        options.add(new FeedbackMultiSelectOption("Annoyed", R.color.feedback_mood_negative));
        options.add(new FeedbackMultiSelectOption("Insecure", R.color.feedback_mood_negative));

        recyclerView = findViewById(R.id.optionsView);
        // Three columns, so the fifteen options fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid does not take part in nested scrolling, leaving scrolling to an enclosing
        // scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Passing this view as the listener routes every adapter change to onChange.
        FeedbackMultiSelectAdapter feedbackMultiSelectAdapter =
                new FeedbackMultiSelectAdapter(context, options, this);

        recyclerView.setAdapter(feedbackMultiSelectAdapter);
    }

    @Override
    public final void onChange() {
        if (onChangeListener != null) {
            onChangeListener.onResultChanged(getResult());
        }
    }

    /**
     * Get the result as a Set with the Strings saved on the selected elements
     *
     * @return a Set of values of the selected options
     */
    public Set<String> getResult() {
        // A fresh set on each call: empty when nothing is selected, options that share a value
        // collapse into one entry, and HashSet keeps no order.
        final Set<String> result = new HashSet<>();
        for (FeedbackMultiSelectOption option : options) {
            if (option.isSelected) {
                result.add(option.getValue());
            }
        }
        return result;

    }

    /**
     * Listener invoked when a value is changed or selected
     */
    public interface OnChangeListener {
        /**
         * Raw Set; its elements are the String values built by getResult.
         */
        void onResultChanged(Set result);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

}
