/*
 * Supplies GetLevelInformationByRewardQuantityUseCase objects to Dagger from three providers: a
 * coroutine dispatcher, a Moshi converter and a level repository. The constructor or create stores
 * them, and each get call resolves all three and passes them to newInstance for a new use case.
 * Unlike the journey factories, the dispatcher comes first here, and it is the
 * IoDispatcher-qualified binding.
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
public final class GetLevelInformationByRewardQuantityUseCase_Factory implements Factory<GetLevelInformationByRewardQuantityUseCase> {
  /**
   * Comes first in every parameter list of this class because the use case constructor takes the
   * dispatcher before the converter and repository.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<LevelRepo> levelRepoProvider;

  public GetLevelInformationByRewardQuantityUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<MoshiConverter> moshiConverterProvider, Provider<LevelRepo> levelRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.levelRepoProvider = levelRepoProvider;
  }

  @Override
  public GetLevelInformationByRewardQuantityUseCase get() {
    // Resolves the dispatcher, converter and repository in that order on every call, so each
    // caller gets its own use case object.
    return newInstance(coroutineDispatcherProvider.get(), moshiConverterProvider.get(), levelRepoProvider.get());
  }

  public static GetLevelInformationByRewardQuantityUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<MoshiConverter> moshiConverterProvider, Provider<LevelRepo> levelRepoProvider) {
    return new GetLevelInformationByRewardQuantityUseCase_Factory(coroutineDispatcherProvider, moshiConverterProvider, levelRepoProvider);
  }

  /**
   * Calls the use case constructor directly with objects that are already resolved.
   */
  public static GetLevelInformationByRewardQuantityUseCase newInstance(
      CoroutineDispatcher coroutineDispatcher, MoshiConverter moshiConverter,
      LevelRepo levelRepo) {
    return new GetLevelInformationByRewardQuantityUseCase(coroutineDispatcher, moshiConverter, levelRepo);
  }
}
