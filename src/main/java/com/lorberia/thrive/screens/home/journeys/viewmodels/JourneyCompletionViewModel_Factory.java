/*
 * Creates JourneyCompletionViewModel instances for Dagger from five providers, drawing one value
 * from each per request and passing them to the constructor by position. get() resolves
 * dependencies on each call, create() only wraps the providers, and newInstance serves callers
 * that already hold the five use cases.
 */
package com.lorberia.thrive.screens.home.journeys.viewmodels;

import com.lorberia.thrive.domain.usecase.journey.GetJourneyByIdUseCase;
import com.lorberia.thrive.domain.usecase.journey.JourneySwitchUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.user.SetActiveInLocalUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetNextJourneyUseCase;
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
public final class JourneyCompletionViewModel_Factory implements Factory<JourneyCompletionViewModel> {
  // Field order mirrors the constructor's parameter order, which get() and newInstance keep:
  // GetNextJourneyUseCase, GetUserUseCase, JourneySwitchUseCase, SetActiveInLocalUseCase,
  // GetJourneyByIdUseCase.
  private final Provider<GetNextJourneyUseCase> nextJourneyUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<JourneySwitchUseCase> journeySwitchUseCaseProvider;

  private final Provider<SetActiveInLocalUseCase> setActiveInLocalUseCaseProvider;

  private final Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider;

  public JourneyCompletionViewModel_Factory(Provider<GetNextJourneyUseCase> nextJourneyUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<JourneySwitchUseCase> journeySwitchUseCaseProvider, Provider<SetActiveInLocalUseCase> setActiveInLocalUseCaseProvider, Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider) {
    this.nextJourneyUseCaseProvider = nextJourneyUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.journeySwitchUseCaseProvider = journeySwitchUseCaseProvider;
    this.setActiveInLocalUseCaseProvider = setActiveInLocalUseCaseProvider;
    this.getJourneyByIdUseCaseProvider = getJourneyByIdUseCaseProvider;
  }

  @Override
  public JourneyCompletionViewModel get() {
    // Java evaluates these arguments left to right, so if getUserUseCaseProvider throws, only
    // nextJourneyUseCaseProvider has been called and no view model is built.
    return newInstance(nextJourneyUseCaseProvider.get(), getUserUseCaseProvider.get(), journeySwitchUseCaseProvider.get(), setActiveInLocalUseCaseProvider.get(), getJourneyByIdUseCaseProvider.get());
  }

  // Stores the providers without calling any of them; resolution waits for get().
  public static JourneyCompletionViewModel_Factory create(Provider<GetNextJourneyUseCase> nextJourneyUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<JourneySwitchUseCase> journeySwitchUseCaseProvider, Provider<SetActiveInLocalUseCase> setActiveInLocalUseCaseProvider, Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider) {
    return new JourneyCompletionViewModel_Factory(nextJourneyUseCaseProvider, getUserUseCaseProvider, journeySwitchUseCaseProvider, setActiveInLocalUseCaseProvider, getJourneyByIdUseCaseProvider);
  }

  // Each call builds a new view model; the five parameter types are distinct, so passing two of
  // them in swapped order would not compile.
  public static JourneyCompletionViewModel newInstance(GetNextJourneyUseCase nextJourneyUseCase, GetUserUseCase getUserUseCase, JourneySwitchUseCase journeySwitchUseCase, SetActiveInLocalUseCase setActiveInLocalUseCase, GetJourneyByIdUseCase getJourneyByIdUseCase) {
    return new JourneyCompletionViewModel(nextJourneyUseCase, getUserUseCase, journeySwitchUseCase, setActiveInLocalUseCase, getJourneyByIdUseCase);
  }
}
