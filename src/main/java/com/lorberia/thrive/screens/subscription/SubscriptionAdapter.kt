package com.lorberia.thrive.screens.subscription

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.ItemSubscriptionFeatureBinding

/**
 * Adapter for displaying subscription features in a RecyclerView
 */
@StabilityInferred(parameters = 0)
class SubscriptionAdapter : RecyclerView.Adapter<SubscriptionAdapter.ViewHolder>() {

    /**
     * ViewHolder class for subscription feature items
     * 
     * @param binding ViewBinding for the subscription feature item layout
     * @param context Context of the parent view
     */
    inner class ViewHolder(
        private val binding: ItemSubscriptionFeatureBinding,
        context: Context
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Create a new ViewHolder instance for a subscription feature item
     * 
     * @param parent The ViewGroup into which the new View will be added
     * @param viewType The view type of the new View
     * @return A new ViewHolder with the feature item view
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder(
        ItemSubscriptionFeatureBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        parent.context
    )

    /**
     * Bind feature data to the ViewHolder at the specified position
     * 
     * @param holder The ViewHolder to bind data to
     * @param position The position of the item in the RecyclerView
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // No item source is available to bind from
        throw NullPointerException()
    }

    /**
     * Return the number of subscription features to display
     */
    override fun getItemCount(): Int {
        // No item source is available to count
        throw NullPointerException()
    }
}
