/*
 * Shows feedback answer options as chips in a RecyclerView and lets the user toggle them. Each
 * bound chip gets an OptionClickListener that flips the option's isSelected flag, redraws the
 * stroke and notifies the adapter's OnChangeListener. Selection is stored in the option objects,
 * so rebinding redraws it.
 */
package com.lorberia.thrive.screens.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.robertlevonyan.views.chip.Chip;
import com.lorberia.thrive.R;
import com.lorberia.thrive.models.feedback.FeedbackMultiSelectOption;

import java.util.List;

public class FeedbackMultiSelectAdapter
        extends RecyclerView.Adapter<FeedbackMultiSelectAdapter.ViewHolder> {

    /**
     * This is a raw List whose elements are cast to FeedbackMultiSelectOption on bind; a null list
     * shows no rows.
     */
    public final List options;
    public final Context context;
    public final OnChangeListener listener;

    public FeedbackMultiSelectAdapter(Context context, List options, OnChangeListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FeedbackMultiSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedbackMultiSelectAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.feedback_multi_select_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackMultiSelectAdapter.ViewHolder holder, int position) {

        FeedbackMultiSelectOption option = (FeedbackMultiSelectOption) options.get(position);

        // Only positions not equal to 1 modulo 3 get new params with a 45-pixel top margin. Among
        // positions 0 to 5, rows 0, 2, 3 and 5 get the margin and rows 1 and 4 are not touched.
        if(position % 3 != 1) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 45, 0 ,0);

        holder.container.setLayoutParams(param);
        }

        holder.chip.setChipTextColor(
                context.getResources().getColor(R.color.colorWhite));

        holder.chip.setStrokeColor(
                context.getResources().getColor(R.color.colorGreyDynamicChip));

        holder.chip.setChipBackgroundColor(
                context.getResources().getColor(option.getSelectedColor()));

        // A selected option gets a stroke of 6 and an unselected one 2, the same sizes
        // OptionClickListener uses when it toggles the option.
        holder.chip.setStrokeSize(option.isSelected ? 6 : 2);

        holder.chip.setText(option.getValue());

        // A new listener is attached on every bind and replaces the one left from the holder's
        // previous option.
        holder.chip.setOnClickListener(new OptionClickListener(this, option, holder));
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final Chip chip;
        public final LinearLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.option_container);
            this.chip = itemView.findViewById(R.id.option_chip);
        }
    }

    public interface OnChangeListener {
        void onChange();
    }
}
