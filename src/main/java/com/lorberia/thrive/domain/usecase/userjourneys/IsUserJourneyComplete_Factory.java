/*
 * Builds IsUserJourneyComplete objects for Dagger from providers of a user journey lookup, a
 * journey lookup and a coroutine dispatcher. create stores the providers. Each get() resolves all
 * three and passes them to newInstance, which calls the constructor. Code that already holds the
 * three dependencies can skip the providers and call newInstance directly.
 */
package com.lorberia.thrive.domain.usecase.userjourneys;

import com.lorberia.thrive.domain.usecase.journey.GetJourneyByIdUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IsUserJourneyComplete_Factory implements Factory<IsUserJourneyComplete> {
  // Resolution is deferred to get(), and what each provider returns on repeated calls depends on
  // its binding.
  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider;

  private final Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Stores the three providers without calling them.
  public IsUserJourneyComplete_Factory(
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getUserJourneyByJourneyIdUseCaseProvider = getUserJourneyByJourneyIdUseCaseProvider;
    this.getJourneyByIdUseCaseProvider = getJourneyByIdUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public IsUserJourneyComplete get() {
    // Resolves the providers in constructor order on every call, so each call builds a new
    // IsUserJourneyComplete. An exception from any provider escapes unchanged.
    return newInstance(getUserJourneyByJourneyIdUseCaseProvider.get(), getJourneyByIdUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  // Only forwards to the constructor.
  public static IsUserJourneyComplete_Factory create(
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new IsUserJourneyComplete_Factory(getUserJourneyByJourneyIdUseCaseProvider, getJourneyByIdUseCaseProvider, coroutineDispatcherProvider);
  }

  // Arguments map one to one onto the IsUserJourneyComplete constructor in the same order.
  public static IsUserJourneyComplete newInstance(
      GetUserJourneyByJourneyIdUseCase getUserJourneyByJourneyIdUseCase,
      GetJourneyByIdUseCase getJourneyByIdUseCase, CoroutineDispatcher coroutineDispatcher) {
    return new IsUserJourneyComplete(getUserJourneyByJourneyIdUseCase, getJourneyByIdUseCase, coroutineDispatcher);
  }
}
