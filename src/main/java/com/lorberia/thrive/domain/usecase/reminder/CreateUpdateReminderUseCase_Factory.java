/*
 * Builds CreateUpdateReminderUseCase objects from a coroutine dispatcher and a ReminderRepo, each
 * obtained from a Provider when get() is called. The dispatcher comes before the repository in the
 * fields, the constructor, create and newInstance, matching the use case constructor. The
 * constructor and create only store the providers, so building the factory requests no
 * dependencies.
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
 * The qualifier entry marks the dispatcher dependency as the IoDispatcher binding, and the empty
 * scope entry means each get() constructs a new use case.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class CreateUpdateReminderUseCase_Factory implements Factory<CreateUpdateReminderUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<ReminderRepo> reminderRepoProvider;

  public CreateUpdateReminderUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ReminderRepo> reminderRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.reminderRepoProvider = reminderRepoProvider;
  }

  @Override
  public CreateUpdateReminderUseCase get() {
    // The dispatcher is resolved before the repository because Java evaluates these arguments left
    // to right.
    return newInstance(coroutineDispatcherProvider.get(), reminderRepoProvider.get());
  }

  public static CreateUpdateReminderUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ReminderRepo> reminderRepoProvider) {
    return new CreateUpdateReminderUseCase_Factory(coroutineDispatcherProvider, reminderRepoProvider);
  }

  public static CreateUpdateReminderUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      ReminderRepo reminderRepo) {
    return new CreateUpdateReminderUseCase(coroutineDispatcher, reminderRepo);
  }
}
