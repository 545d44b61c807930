/*
 * RecyclerView adapter that binds a list of calendar dates, handed in at construction, into rows
 * of dialog_item_view. It fills each row's title and icon views, which the ViewHolder looks up
 * once.
 */
package com.lorberia.thrive.screens.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;
import com.lorberia.thrive.models.CustomCalendarDate;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The streak page's week (FragmentRewardStreak names this class; no file declared it): one item a day, its weekday
 * over the icon the page chose for it, held in the date's progressStatus.
 */
public class StreakDatesAdapter extends RecyclerView.Adapter<StreakDatesAdapter.ViewHolder> {

    private final List<CustomCalendarDate> dates;

    public StreakDatesAdapter(List<CustomCalendarDate> dates) {
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return dates == null ? 0 : dates.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, since RecyclerView attaches the row
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomCalendarDate date = dates.get(position);
        // Pattern "EEE" gives the short weekday in the device locale, so a Monday shows "Mon"
        // under an English locale.
        holder.title.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(date.getDate()));
        // progressStatus is used directly as a drawable resource id, so it must name a valid
        // drawable.
        holder.icon.setImageResource(date.getProgressStatus());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public ViewHolder(View v) {
            super(v);
            this.title = v.findViewById(R.id.dialogTitle);
            this.icon = v.findViewById(R.id.dialogIcon);
        }
    }
}
