/*
 * Supplies GetAlarmUseCase to Dagger from an AlarmRepo, a MoshiConverter and a
 * CoroutineDispatcher. get() resolves the three providers in that order and passes them to
 * newInstance, which constructs a new use case on each call. The IoDispatcher qualifier named in
 * QualifierMetadata decides which binding fills the qualified dependency.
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

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetAlarmUseCase_Factory implements Factory<GetAlarmUseCase> {
  private final Provider<AlarmRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Only stores the providers; the repository, converter and dispatcher are first requested when
   * get() runs.
   */
  public GetAlarmUseCase_Factory(Provider<AlarmRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetAlarmUseCase get() {
    // Each call fetches all three dependencies again and returns a new GetAlarmUseCase. Any
    // sharing comes from the providers' own bindings, not from this factory.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetAlarmUseCase_Factory create(Provider<AlarmRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAlarmUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  /**
   * Callers that already hold the three dependencies can build the use case here without going
   * through any provider.
   */
  public static GetAlarmUseCase newInstance(AlarmRepo repo, MoshiConverter moshiConverter,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetAlarmUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
