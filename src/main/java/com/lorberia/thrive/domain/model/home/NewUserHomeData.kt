/*
 * Groups a user model, two journey models and the article and meditation task lists into one
 * immutable value, with no logic of its own.
 */
package com.lorberia.thrive.domain.model.home

import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel

data class NewUserHomeData(
    val userModel: UserModel,
    val userMeditationJourneyModel: UserJourneyModel,
    val userArticleJourneyModel: UserJourneyModel,
    val articleTasks: List<ArticleTaskModel>,
    val meditationTasks: List<MeditationTaskModel>
)
