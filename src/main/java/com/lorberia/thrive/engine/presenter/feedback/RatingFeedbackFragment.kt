/*
 * Shows a five-star rating row; a tap fills the stars up to the tapped one and shows that rating's
 * label. A rating below five reveals a notes panel after a short pause. That panel's submit button
 * is enabled while the text is non-empty, and pressing it sends the rating and notes to the
 * activity-scoped FeedbackViewModel before asking pageListener to advance. A five-star rating
 * advances by itself after half a second. Star taps reach the fragment through ItemClickListener,
 * which carries the star's index.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentRatingFeedbackBinding
import com.lorberia.thrive.engine.presenter.ui.PageAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RatingFeedbackFragment: BaseViewBindingFragment<FragmentRatingFeedbackBinding>() {

    /**
     * Index i holds the star for rating i + 1, and onRatingSelected depends on that order.
     */
    private lateinit var ratings: List<ImageView>
    /**
     * activityViewModels gives this fragment the same FeedbackViewModel instance as its host
     * activity.
     */
    private val feedbackViewModel: FeedbackViewModel by activityViewModels()
    /**
     * When null, taps still update the stars and label but never move to the next page.
     */
    var pageListener : PageAdapter.PageListener? = null

    // A getter, because the base class reads it while it is being constructed.
    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRatingFeedbackBinding
        get() = FragmentRatingFeedbackBinding::inflate

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentRatingFeedbackBinding) {
        ratings = listOf(
            binding.ratingOne,
            binding.ratingTwo,
            binding.ratingThree,
            binding.ratingFour,
            binding.ratingFive
        )
        // Every star starts empty before the click listeners are attached.
        resetRatings()
        ratings.forEachIndexed { index, rating ->
            rating.setOnClickListener(ItemClickListener(binding, this, index))
        }
    }

    private fun onRatingSelected(ratingIndex: Int) {
        // ratingIndex runs from 0 to 4, matching the five labels.
        val selectedLabel = ratingLabels[ratingIndex]
        binding.ratingLabel.visibility = View.VISIBLE
        binding.ratingLabel.text = selectedLabel
        resetRatings()
        // subList's end is exclusive, so index 2 fills the first three stars.
        ratings.subList(0, ratingIndex + 1).forEach { it.setImageResource(R.drawable.star_filled) }

        lifecycleScope.launch {
            // ratingIndex + 1 is the 1-based rating: 1 to 4 show the notes panel, and 5 skips it.
            if(ratingIndex +1 < 5) {
                delay(200L)
                delay(200L)
                try {
                    val feedbackView = binding.moreFeedback

                    feedbackView.root.visibility = View.VISIBLE
                    val input = feedbackView.feedbackInput
                    val submit = feedbackView.submitButton

                    submit.setButtonEnable(input.text.isNotEmpty())
                    input.doAfterTextChanged {
                        submit.setButtonEnable(it?.isNotEmpty() == true)
                    }

                    submit.setOnClickListener {
                        // The third star sends 3, together with the notes text read at the moment
                        // of the click.
                        feedbackViewModel.submitRatingAndNotes(ratingIndex + 1, input.text.toString())
                        pageListener?.onNextPressed()
                    }
                } catch (e : Throwable) {
                    // Only these three exception types are dropped, leaving the panel as far as it
                    // got; any other is rethrown.
                    when (e) {
                        is UninitializedPropertyAccessException,
                        is NullPointerException,
                        is IllegalStateException -> {
                        }
                        else -> throw e
                    }
                }
            }
            else {
                // The filled stars and label stay on screen for 500 ms before the page advances.
                delay(500L)
                pageListener?.onNextPressed()
            }
        }
    }

    private fun resetRatings() {
        ratings.forEach {
            it.setImageResource(R.drawable.star_empty)
        }
    }

    /**
     * Although it is declared below the methods, it is initialized when the fragment is
     * constructed, before any click can read it.
     */
    private val ratingLabels = arrayOf(
        "Poor",
        "Could be better",
        "It's okay",
        "Pretty good",
        "Awesome!"
    )

    /**
     * Nested inside the fragment, so its onClick can call the private onRatingSelected with the
     * index it was built with.
     */
    private class ItemClickListener(
        private val binding: FragmentRatingFeedbackBinding,
        private val fragment: RatingFeedbackFragment,
        private val index: Int
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            fragment.onRatingSelected(index)
        }
    }

    companion object
}
