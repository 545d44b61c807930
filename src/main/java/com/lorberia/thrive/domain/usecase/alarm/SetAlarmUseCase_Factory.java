/*
 * Supplies SetAlarmUseCase to Dagger from an AlarmRepo, a MoshiConverter, a GetAlarmUseCase and a
 * CoroutineDispatcher. The GetAlarmUseCase arrives through its own provider, which can be a
 * GetAlarmUseCase_Factory, so reading an alarm and setting one are wired as two separate objects.
 * get() resolves the four providers in constructor order, and newInstance builds a new use case
 * per call.
 */
package com.lorberia.thrive.domain.usecase.alarm;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.AlarmRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * As with the alarm reader, IoDispatcher is the one qualifier listed, so the qualified dependency
 * must be bound under that name.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class SetAlarmUseCase_Factory implements Factory<SetAlarmUseCase> {
  private final Provider<AlarmRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  /**
   * Holding a provider rather than a GetAlarmUseCase delays building it until get() runs. That
   * provider's binding decides whether separate SetAlarmUseCase objects share one GetAlarmUseCase.
   */
  private final Provider<GetAlarmUseCase> getAlarmUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SetAlarmUseCase_Factory(Provider<AlarmRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<GetAlarmUseCase> getAlarmUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.getAlarmUseCaseProvider = getAlarmUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SetAlarmUseCase get() {
    // The GetAlarmUseCase provider is resolved third, after the repository and converter. If its
    // own dependencies fail to resolve, this call fails before the SetAlarmUseCase is constructed.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), getAlarmUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SetAlarmUseCase_Factory create(Provider<AlarmRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<GetAlarmUseCase> getAlarmUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SetAlarmUseCase_Factory(repoProvider, moshiConverterProvider, getAlarmUseCaseProvider, coroutineDispatcherProvider);
  }

  public static SetAlarmUseCase newInstance(AlarmRepo repo, MoshiConverter moshiConverter,
      GetAlarmUseCase getAlarmUseCase, CoroutineDispatcher coroutineDispatcher) {
    // Passes the four values unchanged in constructor order and keeps no reference to the result.
    return new SetAlarmUseCase(repo, moshiConverter, getAlarmUseCase, coroutineDispatcher);
  }
}
