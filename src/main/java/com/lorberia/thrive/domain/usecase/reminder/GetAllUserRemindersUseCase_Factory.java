/*
 * Constructs GetAllUserRemindersUseCase objects from a ReminderRepo and an IoDispatcher-qualified
 * coroutine dispatcher. The two providers are held unchanged. get() obtains one value from each
 * and forwards them to newInstance, the only place the use case constructor is called, and create
 * offers a static way to wrap the providers.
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
public final class GetAllUserRemindersUseCase_Factory implements Factory<GetAllUserRemindersUseCase> {
  private final Provider<ReminderRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetAllUserRemindersUseCase_Factory(Provider<ReminderRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  /**
   * Both providers are asked again on each call, so every call yields a new use case, though it
   * may share a repository with earlier ones if that binding is scoped.
   */
  @Override
  public GetAllUserRemindersUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetAllUserRemindersUseCase_Factory create(Provider<ReminderRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAllUserRemindersUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  /**
   * Lets callers that already hold a repository and a dispatcher build the use case without
   * providers.
   */
  public static GetAllUserRemindersUseCase newInstance(ReminderRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetAllUserRemindersUseCase(repo, coroutineDispatcher);
  }
}
