/*
 * Supplies DeleteReminderUseCase objects by resolving a ReminderRepo provider and a coroutine
 * dispatcher provider in get(), then passing the results, repository first, to newInstance. The
 * providers are stored by the constructor or by create and are not touched until get(), so
 * creating the factory requests no dependencies.
 */
package com.lorberia.thrive.domain.usecase.reminder;

import com.lorberia.thrive.domain.repository.ReminderRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Nothing is cached between calls. The IoDispatcher qualifier tells the injector which dispatcher
 * binding fills the dispatcher provider.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class DeleteReminderUseCase_Factory implements Factory<DeleteReminderUseCase> {
  private final Provider<ReminderRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public DeleteReminderUseCase_Factory(Provider<ReminderRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public DeleteReminderUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static DeleteReminderUseCase_Factory create(Provider<ReminderRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new DeleteReminderUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  /**
   * Argument order follows the constructor, repository then dispatcher, which is the reverse of
   * the order the reminder create-or-update factory uses.
   */
  public static DeleteReminderUseCase newInstance(ReminderRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new DeleteReminderUseCase(repo, coroutineDispatcher);
  }
}
