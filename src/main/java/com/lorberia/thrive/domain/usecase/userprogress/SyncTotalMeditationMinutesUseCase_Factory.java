/*
 * Supplies SyncTotalMeditationMinutesUseCase instances to Dagger, pairing a UserProgressRepo with
 * the IoDispatcher-qualified dispatcher. The factory keeps the two providers it receives from
 * create. On every get it resolves them and forwards the results to newInstance.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

import com.lorberia.thrive.domain.repository.UserProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class SyncTotalMeditationMinutesUseCase_Factory implements Factory<SyncTotalMeditationMinutesUseCase> {
  private final Provider<UserProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SyncTotalMeditationMinutesUseCase_Factory(Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SyncTotalMeditationMinutesUseCase get() {
    // The binding is unscoped, so repeated calls give separate use case objects.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SyncTotalMeditationMinutesUseCase_Factory create(
      Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SyncTotalMeditationMinutesUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static SyncTotalMeditationMinutesUseCase newInstance(UserProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    // Builds the use case directly from ready values, with the repository first and the dispatcher
    // second.
    return new SyncTotalMeditationMinutesUseCase(repo, coroutineDispatcher);
  }
}
