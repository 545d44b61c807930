/*
 * Provides UpdateAllUserRemindersUseCase objects built from a ReminderRepo and a coroutine
 * dispatcher bound under the IoDispatcher qualifier. get() is the only method that reads the
 * providers: it resolves the repository, then the dispatcher, and hands both to newInstance, which
 * calls the constructor. The factory stores no result, so every get() builds a separate use case.
 */
package com.lorberia.thrive.domain.usecase.reminder;

import com.lorberia.thrive.domain.repository.ReminderRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class UpdateAllUserRemindersUseCase_Factory implements Factory<UpdateAllUserRemindersUseCase> {
  private final Provider<ReminderRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Only stores the providers, so a null provider does not fail here but throws a
   * NullPointerException on the first get().
   */
  public UpdateAllUserRemindersUseCase_Factory(Provider<ReminderRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateAllUserRemindersUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateAllUserRemindersUseCase_Factory create(Provider<ReminderRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateAllUserRemindersUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static UpdateAllUserRemindersUseCase newInstance(ReminderRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new UpdateAllUserRemindersUseCase(repo, coroutineDispatcher);
  }
}
