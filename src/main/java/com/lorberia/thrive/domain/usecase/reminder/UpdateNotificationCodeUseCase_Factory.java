/*
 * Creates UpdateNotificationCodeUseCase objects from a coroutine dispatcher and a ReminderRepo,
 * each supplied by a Provider. The dispatcher comes first, and get(), create and newInstance all
 * keep that order so the values reach the constructor in the positions it expects. The providers
 * are read only inside get(), once per call, and no instance is kept, so repeated calls give
 * separate use cases.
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
 * The qualifier entry marks the dispatcher as the IoDispatcher binding, and the empty scope entry
 * means the use case is unscoped.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class UpdateNotificationCodeUseCase_Factory implements Factory<UpdateNotificationCodeUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<ReminderRepo> reminderRepoProvider;

  public UpdateNotificationCodeUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ReminderRepo> reminderRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.reminderRepoProvider = reminderRepoProvider;
  }

  @Override
  public UpdateNotificationCodeUseCase get() {
    return newInstance(coroutineDispatcherProvider.get(), reminderRepoProvider.get());
  }

  public static UpdateNotificationCodeUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ReminderRepo> reminderRepoProvider) {
    return new UpdateNotificationCodeUseCase_Factory(coroutineDispatcherProvider, reminderRepoProvider);
  }

  /**
   * Takes the dispatcher first and the repository second, the same order as the use case
   * constructor.
   */
  public static UpdateNotificationCodeUseCase newInstance(
      CoroutineDispatcher coroutineDispatcher, ReminderRepo reminderRepo) {
    return new UpdateNotificationCodeUseCase(coroutineDispatcher, reminderRepo);
  }
}
