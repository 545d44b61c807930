/*
 * Supplies GetLevelInformationUseCase objects to Dagger from the same three providers, in the same
 * order, as the reward-quantity factory: dispatcher, Moshi converter, level repository. Each get
 * call resolves all three and passes them to newInstance, which always builds a new use case. The
 * dispatcher is the one bound under the IoDispatcher qualifier.
 */
package com.lorberia.thrive.domain.usecase.level;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.LevelRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetLevelInformationUseCase_Factory implements Factory<GetLevelInformationUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<LevelRepo> levelRepoProvider;

  /**
   * Only stores the providers. None of them is called before get.
   */
  public GetLevelInformationUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<MoshiConverter> moshiConverterProvider, Provider<LevelRepo> levelRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.levelRepoProvider = levelRepoProvider;
  }

  @Override
  public GetLevelInformationUseCase get() {
    // Keeps the dispatcher-first order that newInstance and the use case constructor expect.
    return newInstance(coroutineDispatcherProvider.get(), moshiConverterProvider.get(), levelRepoProvider.get());
  }

  public static GetLevelInformationUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<MoshiConverter> moshiConverterProvider, Provider<LevelRepo> levelRepoProvider) {
    return new GetLevelInformationUseCase_Factory(coroutineDispatcherProvider, moshiConverterProvider, levelRepoProvider);
  }

  /**
   * Builds the use case straight from objects that are already resolved, with no provider lookup.
   */
  public static GetLevelInformationUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      MoshiConverter moshiConverter, LevelRepo levelRepo) {
    return new GetLevelInformationUseCase(coroutineDispatcher, moshiConverter, levelRepo);
  }
}
