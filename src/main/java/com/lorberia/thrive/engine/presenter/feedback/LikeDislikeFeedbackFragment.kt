/*
 * Presents a like and a dislike button for one feedback page. A tap on either dims both to 40%
 * opacity, brings the tapped one back to full and then tells the host's pageListener to go to the
 * next page; with no listener set, the tap only changes the highlight. The FeedbackViewModel comes
 * from the activity, so it is the same instance any other fragment in that activity gets by asking
 * the same way.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentLikeDislikeFeedbackBinding
import com.lorberia.thrive.engine.presenter.ui.PageAdapter

class LikeDislikeFeedbackFragment :
    BaseViewBindingFragment<FragmentLikeDislikeFeedbackBinding>() {
    private val viewModel: FeedbackViewModel by activityViewModels()

    var pageListener: PageAdapter.PageListener? = null

    // A getter, because the base class reads it while it is being constructed.
    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLikeDislikeFeedbackBinding
        get() = FragmentLikeDislikeFeedbackBinding::inflate

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentLikeDislikeFeedbackBinding) {
        binding.run {
            likeSelection.setOnClickListener {
                highlightSelected(it)
                pageListener?.onNextPressed()
            }

            dislikeSelection.setOnClickListener {
                highlightSelected(it)
                pageListener?.onNextPressed()
            }
        }
    }

    private fun highlightSelected(view: View) {
        runCatching {
            binding.run {
                likeSelection.alpha = 0.4f
                // E.g. tapping dislike leaves like at 0.4 and dislike at 1.0, because the tapped
                // view is raised only after both are dimmed.
                dislikeSelection.alpha = 0.4f
                view.alpha = 1f
            }
        }.onFailure {
            // Binding may already be gone; only those failures are swallowed.
            if (it !is UninitializedPropertyAccessException &&
                it !is NullPointerException &&
                it !is IllegalStateException
            ) {
                throw it
            }
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
