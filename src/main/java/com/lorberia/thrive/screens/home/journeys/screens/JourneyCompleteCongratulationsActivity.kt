/*
 * Shows a congratulations screen for a finished journey. The base activity builds the binding and
 * view model from the two overrides and then calls setupView. setupView watches the view model's
 * activeMeditationId flow and, for a non-null value, swaps the shimmer placeholder for a filled
 * journey card, reveals the close button and starts confetti. onStart puts the loading state back
 * until the card has been shown, and the retry and cancel hooks either rebuild or close the
 * activity.
 */
package com.lorberia.thrive.screens.home.journeys.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.databinding.ActivityJourneyCompleteCongratulationsBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.journeys.viewmodels.JourneyCompletionViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.models.Shape

class JourneyCompleteCongratulationsActivity :
    VMBaseActivity<JourneyCompletionViewModel, ActivityJourneyCompleteCongratulationsBinding>() {
    /**
     * The generated inflate reference is handed to the base class, which builds the binding from
     * it.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityJourneyCompleteCongratulationsBinding =
        ActivityJourneyCompleteCongratulationsBinding::inflate

    override fun getBindingViewModelClass(): Class<JourneyCompletionViewModel> {
        return JourneyCompletionViewModel::class.java
    }

    override fun setupView(
        viewModel: JourneyCompletionViewModel,
        binding: ActivityJourneyCompleteCongratulationsBinding
    ) {
        // Show the completed journey once it is available
        lifecycleScope.launch {
            // collectLatest handles every emission, and a null value leaves the loading state
            // untouched. Each non-null value fills the card again and starts another confetti
            // stream.
            viewModel.activeMeditationId.collectLatest { activeMeditationId ->


                if (activeMeditationId != null) {
                    // Inside with, bare names such as titleText and button resolve to the
                    // setupView parameter. Names prefixed with the activity label use the
                    // activity's own binding property instead.
                    with(binding) {
                        this@JourneyCompleteCongratulationsActivity.binding.shimmerLayout.visibility = View.GONE

                        this@JourneyCompleteCongratulationsActivity.binding.journeyCompleted.apply {
                            imageView.setImageResource(R.drawable.ic_journeys_circle_green)
                            rootLayout.visibility = View.VISIBLE
                        }

                        // The journey title is inserted into the formatted congratulations string.
                        titleText.text = getString(
                            R.string.congratulations_you_ve_successfully_completed_journey,
                            activeMeditationId.title
                        )

                        journeyCompleted.apply {
                            textView.text = activeMeditationId.title


                            // The image is looked up by resource name from the journey's imageId.
                            val img = Utils.getDrawableByName(
                                binding.root.context,
                                activeMeditationId.imageId
                            )


                            shapeableImageView.setImageDrawable(img)
                        }


                        button.visibility = View.VISIBLE

                        this@JourneyCompleteCongratulationsActivity.binding.konfettiView.build()
                            .addColors(
                                ContextCompat.getColor(this@JourneyCompleteCongratulationsActivity, R.color.journey_confetti_4),
                                ContextCompat.getColor(this@JourneyCompleteCongratulationsActivity, R.color.journey_confetti_2),
                                ContextCompat.getColor(this@JourneyCompleteCongratulationsActivity, R.color.journey_confetti_3),
                                ContextCompat.getColor(this@JourneyCompleteCongratulationsActivity, R.color.journey_confetti_1)
                            )
                            .setDirection(0.0, 359.0)
                            .setSpeed(1f, 5f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(4000L)
                            .addShapes(Shape.Square, Shape.Circle)
                            .setPosition(
                                -50f,
                                this@JourneyCompleteCongratulationsActivity.binding.konfettiView.width + 50f,
                                -50f,
                                -50f
                            )
                            .streamFor(300, 5000L)
                    }
                }
            }
        }

        binding.button.setOnClickListener {
            finish()
        }

        // log analytics
        AnalyticsManager.logEvent("sL_pathCompletedScreen")
    }

    /**
     * Each start until the journey is shown resets the screen to its loading state: shimmer on,
     * journey card hidden. This runs after setupView, so a journey card already shown is kept.
     */
    override fun onStart() {
        super.onStart()
        // A visible card means the journey was already drawn, so resetting here would hide it with
        // nothing to redraw it.
        if (binding.journeyCompleted.rootLayout.visibility == View.VISIBLE) return
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.journeyCompleted.rootLayout.visibility = View.GONE
    }

    /** The retry dialog reloads the screen from scratch. */
    override fun onRetry() {
        recreate()
    }

    /**
     * Cancelling the dialog closes the screen, just like cancel below.
     */
    override fun onCancel() {
        finish()
    }

    override fun cancel() {
        finish()
    }
}
