/*
 * Creates GetOffsetUserDayProgressUseCase instances for Dagger from three providers: the progress
 * repository, a MoshiConverter and the IoDispatcher-qualified dispatcher. create stores the
 * providers, and get resolves all three on demand. newInstance passes them to the constructor in
 * repository, converter, dispatcher order.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

import com.lorberia.thrive.data.MoshiConverter;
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
public final class GetOffsetUserDayProgressUseCase_Factory implements Factory<GetOffsetUserDayProgressUseCase> {
  private final Provider<UserProgressRepo> repoProvider;

  /**
   * The component supplies MoshiConverter like the other dependencies; this factory only forwards
   * it.
   */
  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetOffsetUserDayProgressUseCase_Factory(Provider<UserProgressRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetOffsetUserDayProgressUseCase get() {
    // Each request reads all three providers anew. Since the scope metadata is empty, no use case
    // instance is shared between callers.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetOffsetUserDayProgressUseCase_Factory create(
      Provider<UserProgressRepo> repoProvider, Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetOffsetUserDayProgressUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  /**
   * Parameter order here must match the use case constructor, because get relies on it when
   * forwarding provider results.
   */
  public static GetOffsetUserDayProgressUseCase newInstance(UserProgressRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    return new GetOffsetUserDayProgressUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
