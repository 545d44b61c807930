/*
 * Runs a feature intro as a sequence of fragment screens driven by FeatureIntroViewModel.
 * setupView reads the feature from the intent and loads it into the view model, then wires the
 * buttons to OnNext and OnBack events. It also collects view-model flows that update the progress
 * bar and button visibility, swap in fragments, and react to completion or cancellation. A
 * completed or cancelled SHOVEL intro is recorded in shared preferences before the activity
 * finishes with a result.
 */
package com.lorberia.thrive.screens.intro

import android.view.ViewGroup
import android.view.LayoutInflater
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ActivityFeatureIntroBinding
import com.lorberia.thrive.events.ui.UiEvent.FeatureIntroEvent.IntroCancelled
import com.lorberia.thrive.events.ui.UiEvent.FeatureIntroEvent.IntroComplete
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel.FeatureIntroUiEvent.OnBack
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel.FeatureIntroUiEvent.OnNext
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel.IntroFeature
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel.IntroFeature.SHOVEL
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeatureIntroActivity :
    Hilt_FeatureIntroActivity<FeatureIntroViewModel, ActivityFeatureIntroBinding>() {

    companion object {
        const val INTRO_FLAG = 0
    }

    override fun getBindingViewModelClass() = FeatureIntroViewModel::class.java
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityFeatureIntroBinding =
        ActivityFeatureIntroBinding::inflate

    /**
     * super is not called, so system back never pops the activity or its fragment back stack
     * directly; the view model decides what back does.
     */
    override fun onBackPressed() {
        viewModel.onUiEvent(OnBack)
    }

    override fun setupView(viewModel: FeatureIntroViewModel, binding: ActivityFeatureIntroBinding) {
        try {
            val activityStartResourceId =
                intent.getIntExtra("com.lorberia.thrive.screens.intro.INTRO_TASK_RESOURCE_ID", -1)
            // A missing extra, or one that is not an IntroFeature, returns from setupView before
            // any listener or collector is set up.
            val feature =
                intent.getSerializableExtra("com.lorberia.thrive.screens.intro.INTRO_FEATURE") as? IntroFeature
                    ?: return
            viewModel.loadFeature(activityStartResourceId, feature)
        } catch (nnfe: Resources.NotFoundException) {
            // A resource lookup failure while loading the feature closes the activity.
            finish()
        }

        // This is read after loadFeature so the bar's maximum matches the loaded feature's screen
        // count, for example 4 screens gives max 4.
        val totalScreens = viewModel.screenData.size
        binding.progressBar.max = totalScreens

        binding.nextButton.setOnClickListener {
            viewModel.onUiEvent(OnNext)
        }

        binding.previousButton.setOnClickListener {
            viewModel.onUiEvent(OnBack)
        }

        lifecycleScope.launch {
            // The index is zero-based and the step one-based, so index 0 shows step 1 of the
            // maximum. INVISIBLE hides the previous button on the first screen but keeps its
            // layout space.
            viewModel.screenIndexState.collect { screenIndex ->
                binding.progressBar.step = screenIndex + 1
                binding.previousButton.visibility = when (screenIndex) {
                    0 -> View.INVISIBLE
                    else -> View.VISIBLE
                }
            }
        }

        lifecycleScope.launch {
            viewModel.currentScreen.collect {
                // A null screen is ignored; each non-null one replaces the container with fade
                // animations and is added to the back stack.
                it?.let { screen ->
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.fadein,
                        R.anim.fadeout, R.anim.fadein,
                        R.anim.fadeout
                    ).replace(R.id.fragment_container, screen)
                        .addToBackStack(null).commit()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.events.collect {
                if (it == IntroCancelled) {
                    // Remember that the intro was cancelled
                    when (viewModel.currentFeature) {
                        // Only SHOVEL records a flag; other features just set the result and
                        // finish.
                        SHOVEL -> SharedPrefManager.saveBoolean(
                            SharedPrefManager.getInstance().context,
                            "KEY_IS_SHOVEL_INTRO_CANCELLED",
                            true
                        )

                        else -> {}
                    }
                    setResult(RESULT_CANCELED)
                    finish()
                } else if (it == IntroComplete) {
                    // Remember that the intro was completed
                    when (viewModel.currentFeature) {
                        SHOVEL -> SharedPrefManager.saveBoolean(
                            SharedPrefManager.getInstance().context,
                            "KEY_IS_SHOVEL_INTRO_COMPLETED",
                            true
                        )

                        else -> {}
                    }
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }

        lifecycleScope.launch {
            // Because this uses collectLatest, only the newest value is applied. GONE removes the
            // back button from the layout rather than just hiding it.
            viewModel.showBackState.collectLatest {
                binding.backButton.visibility = when (it) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }
    }
}
