/*
 * Click handler for one multi-select chip. It flips the option's isSelected flag and sets the
 * chip's stroke to 6 when selected or 2 when not, matching FeedbackMultiSelectAdapter's bind. It
 * then calls the adapter's OnChangeListener.
 */
package com.lorberia.thrive.screens.feedback;

import android.view.View;

import com.lorberia.thrive.models.feedback.FeedbackMultiSelectOption;

public final class OptionClickListener implements View.OnClickListener {

    private final FeedbackMultiSelectAdapter adapter;
    private final FeedbackMultiSelectOption option;
    private final FeedbackMultiSelectAdapter.ViewHolder holder;

    public OptionClickListener(
            FeedbackMultiSelectAdapter adapter,
            FeedbackMultiSelectOption option,
            FeedbackMultiSelectAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.option = option;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        option.isSelected = !option.isSelected;
        holder.chip.setStrokeSize(option.isSelected ? 6 : 2);

        adapter.listener.onChange();
    }
}
