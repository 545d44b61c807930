/*
 * Observes onboarding content and ignores null values; any non-null value opens RitualFlowActivity
 * through the host, which must be a SignInActivity or the cast throws ClassCastException.
 */
package com.lorberia.thrive.screens.signin

import com.lorberia.thrive.models.content.Content
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity

class CreateUserNavigation(val fragment: SignInFragment): (Content?) -> Unit  {
    override fun invoke(onboardingContent: Content?) {
        onboardingContent?.let {
            fragment.apply {
                (requireActivity() as SignInActivity).navigateTo(RitualFlowActivity::class.java)
            }
        }
    }
}
