/*
 * Creates RewardViewModel instances for Dagger from four providers: a journey completion check and
 * three user use cases. The providers are fixed at construction, either directly or through
 * create. Each get call pulls one value from each provider and passes them, in the constructor's
 * parameter order, to newInstance.
 */
package com.lorberia.thrive.screens.reward;

import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.user.UpdateDailyGoalUseCase;
import com.lorberia.thrive.domain.usecase.user.UpdateUserRewardUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.IsCurrentJourneyComplete;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RewardViewModel_Factory implements Factory<RewardViewModel> {
  // The four provider fields are assigned once in the constructor and read only in get.
  private final Provider<IsCurrentJourneyComplete> isCurrentJourneyCompleteProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<UpdateUserRewardUseCase> updateUserRewardUseCaseProvider;

  private final Provider<UpdateDailyGoalUseCase> updateDailyGoalUseCaseProvider;

  // The parameter types all differ, so swapping two providers is a compile error rather than a
  // silent miswiring.
  public RewardViewModel_Factory(Provider<IsCurrentJourneyComplete> isCurrentJourneyCompleteProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<UpdateUserRewardUseCase> updateUserRewardUseCaseProvider, Provider<UpdateDailyGoalUseCase> updateDailyGoalUseCaseProvider) {
    this.isCurrentJourneyCompleteProvider = isCurrentJourneyCompleteProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.updateUserRewardUseCaseProvider = updateUserRewardUseCaseProvider;
    this.updateDailyGoalUseCaseProvider = updateDailyGoalUseCaseProvider;
  }

  @Override
  public RewardViewModel get() {
    // All four providers are queried on every call, producing a new RewardViewModel each time;
    // whether dependencies are shared depends on how each one is bound.
    return newInstance(isCurrentJourneyCompleteProvider.get(), getUserUseCaseProvider.get(), updateUserRewardUseCaseProvider.get(), updateDailyGoalUseCaseProvider.get());
  }

  public static RewardViewModel_Factory create(Provider<IsCurrentJourneyComplete> isCurrentJourneyCompleteProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<UpdateUserRewardUseCase> updateUserRewardUseCaseProvider, Provider<UpdateDailyGoalUseCase> updateDailyGoalUseCaseProvider) {
    return new RewardViewModel_Factory(isCurrentJourneyCompleteProvider, getUserUseCaseProvider, updateUserRewardUseCaseProvider, updateDailyGoalUseCaseProvider);
  }

  // Lets callers that already hold the four dependencies construct the view model directly,
  // without providers.
  public static RewardViewModel newInstance(IsCurrentJourneyComplete isCurrentJourneyComplete, GetUserUseCase getUserUseCase, UpdateUserRewardUseCase updateUserRewardUseCase, UpdateDailyGoalUseCase updateDailyGoalUseCase) {
    return new RewardViewModel(isCurrentJourneyComplete, getUserUseCase, updateUserRewardUseCase, updateDailyGoalUseCase);
  }
}
