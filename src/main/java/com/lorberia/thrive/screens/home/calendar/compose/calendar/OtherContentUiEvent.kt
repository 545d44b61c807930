package com.lorberia.thrive.screens.home.calendar.compose.calendar

import com.lorberia.thrive.databinding.LayoutStarRatingBinding
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import java.util.Date

/** What the user does with the home screen's content around the day's meditations and articles. */
sealed interface OtherContentUiEvent {
    data class NotificationNudgeDismissed(val openSettings: Boolean) : OtherContentUiEvent
    data object EmailNudgeClicked : OtherContentUiEvent
    data object DiscountClick : OtherContentUiEvent
    data object RepeatFreeTrialBannerClicked : OtherContentUiEvent
    data object CongratulationTileDismissed : OtherContentUiEvent
    data object ExploreFreePathTileClicked : OtherContentUiEvent
    data class SetupRatingsBar(val binding: LayoutStarRatingBinding) : OtherContentUiEvent
    data class MascotClosed(val date: Date) : OtherContentUiEvent
    data class GoalTaskClick(val task: BaseTaskModel, val subscriptionTier: SubscriptionTier) : OtherContentUiEvent
    data object EditGoalsClick : OtherContentUiEvent
    data object RefreshGoalsClick : OtherContentUiEvent
    data object ShowInAppReview : OtherContentUiEvent
    data object ShowDiscordCommunity : OtherContentUiEvent
    data object PlusLifetimeClick : OtherContentUiEvent
    data object StartUnguidedMeditationClick : OtherContentUiEvent
    data class MeditationFavoriteClick(val task: BaseTaskModel) : OtherContentUiEvent
    data class RemoveMeditationFavoriteClick(val task: BaseTaskModel) : OtherContentUiEvent
    data class ArticleFavoriteClick(val task: BaseTaskModel) : OtherContentUiEvent
    data class RemoveArticleFavoriteClick(val task: BaseTaskModel) : OtherContentUiEvent
    data class ViewAllFavoritesClick(val defaultTab: Int) : OtherContentUiEvent
    data object ShowFeedbackOptionsClick : OtherContentUiEvent
    data object OpenReferralClicked : OtherContentUiEvent
}
