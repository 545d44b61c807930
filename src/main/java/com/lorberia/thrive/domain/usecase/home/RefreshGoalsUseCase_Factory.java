/*
 * Supplies RefreshGoalsUseCase objects by combining a GetOffsetUserDayProgressUseCase, a
 * UserProgressRepo and a coroutine dispatcher, each drawn from its own provider. get() fetches the
 * three values in that order and forwards them to newInstance(); create() returns a factory
 * holding the same providers. Only the providers are stored, so every get() produces a separate
 * RefreshGoalsUseCase.
 */
package com.lorberia.thrive.domain.usecase.home;

import com.lorberia.thrive.domain.repository.UserProgressRepo;
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is recorded, consistent with get() never reusing a built object.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class RefreshGoalsUseCase_Factory implements Factory<RefreshGoalsUseCase> {
  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  private final Provider<UserProgressRepo> userProgressRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public RefreshGoalsUseCase_Factory(
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.userProgressRepoProvider = userProgressRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public RefreshGoalsUseCase get() {
    // Every get() asks all three providers again, so a provider that is itself unscoped supplies
    // fresh dependencies for each RefreshGoalsUseCase.
    return newInstance(getOffsetUserDayProgressUseCaseProvider.get(), userProgressRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static RefreshGoalsUseCase_Factory create(
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new RefreshGoalsUseCase_Factory(getOffsetUserDayProgressUseCaseProvider, userProgressRepoProvider, coroutineDispatcherProvider);
  }

  public static RefreshGoalsUseCase newInstance(
      GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase, UserProgressRepo userProgressRepo,
      CoroutineDispatcher coroutineDispatcher) {
    // Parameters are passed by position, so they must follow the order of the RefreshGoalsUseCase
    // constructor.
    return new RefreshGoalsUseCase(getOffsetUserDayProgressUseCase, userProgressRepo, coroutineDispatcher);
  }
}
