/*
 * Shows a fixed list of user reviews as RecyclerView rows, each with a title, a description, an
 * author line and a star rating. The adapter keeps the list it was given and reads from it by
 * position. onCreateViewHolder inflates one row binding per holder. onBindViewHolder fills that
 * holder's views, so recycled holders are rewritten on every bind.
 */
package com.lorberia.thrive.screens.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.ItemUserReviewBinding
import com.lorberia.thrive.models.coach.UserReview

class UserReviewAdapter(private val userReviews: List<UserReview>) :
    RecyclerView.Adapter<UserReviewAdapter.ViewPagerViewHolder>() {

    /**
     * Exposes the row binding so onBindViewHolder can set views directly without looking them up.
     */
    inner class ViewPagerViewHolder(
        val binding: ItemUserReviewBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = userReviews.size

    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        val title = userReviews[position].title
        val description = userReviews[position].description
        val user = userReviews[position].user

        holder.binding.apply {
            this.description.text = description
            this.title.text = title
            // The author name is shown with a "by " prefix, so the user "Ana" appears as "by Ana".
            this.user.text = "by $user"

            // A recycled holder may still have stars hidden from an earlier review
            star1.visibility = View.VISIBLE
            star2.visibility = View.VISIBLE
            star3.visibility = View.VISIBLE
            star4.visibility = View.VISIBLE

            // For example, a starCount of 3 gives 2, which hides star1 and star2 and leaves star3
            // and star4 shown. A result outside 1 to 4 matches no branch, so all four reset stars
            // stay visible.
            val emptyStars = 5 - userReviews[position].starCount
            when (emptyStars) {
                1 -> {
                    star1.visibility = View.GONE
                }
                2 -> {
                    star1.visibility = View.GONE
                    star2.visibility = View.GONE
                }
                3 -> {
                    star1.visibility = View.GONE
                    star2.visibility = View.GONE
                    star3.visibility = View.GONE
                }
                4 -> {
                    star1.visibility = View.GONE
                    star2.visibility = View.GONE
                    star3.visibility = View.GONE
                    star4.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to itself.
        val binding = ItemUserReviewBinding.inflate(layoutInflater, parent, false)
        return ViewPagerViewHolder(binding)
    }
}
