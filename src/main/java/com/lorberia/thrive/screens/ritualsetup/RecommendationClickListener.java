/*
 * Routes a click on a recommendation row to the adapter's OnClickListener, passing the text the
 * row's label shows at that moment. The adapter's viewType at click time picks the callback: 2
 * calls onItemAction and any other value calls onItemClick.
 */
package com.lorberia.thrive.screens.ritualsetup;

import android.view.View;

import androidx.annotation.NonNull;

public final class RecommendationClickListener implements View.OnClickListener {
    public final RecommendationAdapter adapter;
    public final RecommendationAdapter.ViewHolder holder;

    public RecommendationClickListener(RecommendationAdapter adapter, RecommendationAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(@NonNull View view) {
        int currentViewType = adapter.viewType;
        String currentItem = this.holder.label.getText().toString();
        RecommendationAdapter.OnClickListener listener = adapter.listener;
        if (currentViewType == 2) {
            listener.onItemAction(currentItem);
        } else {
            listener.onItemClick(currentItem);
        }
    }
}
