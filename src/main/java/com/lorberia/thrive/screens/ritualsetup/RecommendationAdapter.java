/*
 * Binds a list of strings to clickable RecyclerView rows, using one view type for the whole list.
 * The mutable viewType field, 1 by default, selects the plain item layout, and 2 selects the
 * add-new layout. Each bound row gets a RecommendationClickListener that reads viewType and the
 * row's label at click time, so this field also decides which callback fires.
 */
package com.lorberia.thrive.screens.ritualsetup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;

import java.util.ArrayList;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ViewHolder> {
    /**
     * Shared by every row and read again on each click, while rows that already exist keep the
     * layout they were inflated with.
     */
    public int viewType = 1;
    public final ArrayList items;
    public final OnClickListener listener;

    public RecommendationAdapter(ArrayList items, OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.viewType;
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutViewId = R.layout.item_recommendation_list_item;
        // Any type other than 2 falls back to the plain item layout.
        if (viewType == 2) {
            layoutViewId = R.layout.item_recommendation_list_add_new;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutViewId, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each item is cast to String, so the list must hold only strings.
        String currentItem = (String) items.get(position);
        holder.label.setText(currentItem);
        // A new listener is made on each bind, and it reads the label text when clicked, not the
        // position.
        holder.container.setOnClickListener(new RecommendationClickListener(this, holder));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ConstraintLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.action_text);
            container = itemView.findViewById(R.id.ritual_recommendation_container);
        }
    }

    public interface OnClickListener {
        void onItemClick(String itemTitle);

        void onItemAction(String itemTitle);
    }
}
