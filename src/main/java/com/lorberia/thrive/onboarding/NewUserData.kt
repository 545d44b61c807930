/*
 * Bundles a user with two journey records, one for articles and one for meditation, as one
 * immutable value.
 */
package com.lorberia.thrive.onboarding

import androidx.annotation.Keep
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel

@Keep
data class NewUserData(
    val user: UserModel,
    val userArticleJourney: UserJourneyModel,
    val userMeditationJourney: UserJourneyModel
){

}
