/*
 * When the meditation-end animation finishes and the autostart feature flag is on, launches a
 * coroutine that waits two seconds and then presses the next button.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.ThriveApplication
import kotlinx.coroutines.launch

class MeditationEndListener(
    private val fragment: ContentAudioFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (ThriveApplication.featureFlags(ThriveApplication.instance).isFeatureEnabled("ENABLE_AUTOSTART_MED_ARTICLE_FEATURE_FLAG")) {
            // The fragment's lifecycleScope cancels the pending auto-advance if the fragment is
            // destroyed during the wait.
            fragment.lifecycleScope.launch {
                meditationEndAnimDelay(fragment)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
