/*
 * Constructs AlarmViewModel for the dependency graph. The factory keeps one Provider for each of
 * the five use cases that the view model's constructor takes. Each get() asks every provider for
 * its value and passes the results to newInstance, which calls that constructor. create() is the
 * static entry the graph uses to build the factory, and newInstance serves callers that already
 * hold the five use cases. The constructor, get(), create() and newInstance all pass the
 * dependencies positionally, so their argument order must stay the same.
 */
package com.lorberia.thrive.screens.home.alarm;

import com.lorberia.thrive.domain.usecase.alarm.GetAlarmUseCase;
import com.lorberia.thrive.domain.usecase.alarm.SetAlarmUseCase;
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;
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
public final class AlarmViewModel_Factory implements Factory<AlarmViewModel> {
  // Providers are stored here, not resolved; values are requested only when get() runs, so each
  // view model receives whatever the providers yield at that moment.
  private final Provider<GetAlarmUseCase> getAlarmUseCaseProvider;

  private final Provider<SetAlarmUseCase> setAlarmUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyUseCaseProvider;

  private final Provider<GetMeditationTaskWithState> getMeditationTaskWithStateProvider;

  public AlarmViewModel_Factory(Provider<GetAlarmUseCase> getAlarmUseCaseProvider, Provider<SetAlarmUseCase> setAlarmUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyUseCaseProvider, Provider<GetMeditationTaskWithState> getMeditationTaskWithStateProvider) {
    this.getAlarmUseCaseProvider = getAlarmUseCaseProvider;
    this.setAlarmUseCaseProvider = setAlarmUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getUserJourneyUseCaseProvider = getUserJourneyUseCaseProvider;
    this.getMeditationTaskWithStateProvider = getMeditationTaskWithStateProvider;
  }

  @Override
  public AlarmViewModel get() {
    // Providers are queried in constructor order, and if any provider throws, no view model is
    // built.
    return newInstance(getAlarmUseCaseProvider.get(), setAlarmUseCaseProvider.get(), getUserUseCaseProvider.get(), getUserJourneyUseCaseProvider.get(), getMeditationTaskWithStateProvider.get());
  }

  public static AlarmViewModel_Factory create(Provider<GetAlarmUseCase> getAlarmUseCaseProvider, Provider<SetAlarmUseCase> setAlarmUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyUseCaseProvider, Provider<GetMeditationTaskWithState> getMeditationTaskWithStateProvider) {
    return new AlarmViewModel_Factory(getAlarmUseCaseProvider, setAlarmUseCaseProvider, getUserUseCaseProvider, getUserJourneyUseCaseProvider, getMeditationTaskWithStateProvider);
  }

  public static AlarmViewModel newInstance(GetAlarmUseCase getAlarmUseCase, SetAlarmUseCase setAlarmUseCase, GetUserUseCase getUserUseCase, GetUserJourneyByJourneyIdUseCase getUserJourneyUseCase, GetMeditationTaskWithState getMeditationTaskWithState) {
    return new AlarmViewModel(getAlarmUseCase, setAlarmUseCase, getUserUseCase, getUserJourneyUseCase, getMeditationTaskWithState);
  }
}
