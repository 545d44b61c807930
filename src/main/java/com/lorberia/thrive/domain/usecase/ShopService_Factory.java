/*
 * Builds ShopService instances for Dagger from five providers: the game item, user game item, user
 * queue object and user game progress repositories, plus a MoshiConverter. get() asks each
 * provider for its value in the order the constructor declares them and hands the values to
 * newInstance. newInstance calls the ShopService constructor directly, so each get() call yields a
 * new ShopService and none is kept here. create wraps a set of providers into a factory.
 */
package com.lorberia.thrive.domain.usecase;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.GameItemRepo;
import com.lorberia.thrive.domain.repository.UserGameItemRepo;
import com.lorberia.thrive.domain.repository.UserGameProgressRepo;
import com.lorberia.thrive.domain.repository.UserQueueObjectsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Both metadata annotations are empty here, so this binding records no scope name and no qualifier
 * on any constructor argument.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShopService_Factory implements Factory<ShopService> {
  /**
   * Providers are stored unresolved; no dependency is fetched until get() runs.
   */
  private final Provider<GameItemRepo> gameItemRepoImplProvider;

  private final Provider<UserGameItemRepo> userGameItemRepoProvider;

  private final Provider<UserQueueObjectsRepo> userQueueObjectsRepoProvider;

  private final Provider<UserGameProgressRepo> gameProgressRepoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  public ShopService_Factory(Provider<GameItemRepo> gameItemRepoImplProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider,
      Provider<UserQueueObjectsRepo> userQueueObjectsRepoProvider,
      Provider<UserGameProgressRepo> gameProgressRepoProvider,
      Provider<MoshiConverter> moshiConverterProvider) {
    this.gameItemRepoImplProvider = gameItemRepoImplProvider;
    this.userGameItemRepoProvider = userGameItemRepoProvider;
    this.userQueueObjectsRepoProvider = userQueueObjectsRepoProvider;
    this.gameProgressRepoProvider = gameProgressRepoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
  }

  @Override
  public ShopService get() {
    // Every provider is consulted on each call. Whether two ShopService objects share a repository
    // therefore depends on how that repository's own binding is scoped, not on this factory.
    return newInstance(gameItemRepoImplProvider.get(), userGameItemRepoProvider.get(), userQueueObjectsRepoProvider.get(), gameProgressRepoProvider.get(), moshiConverterProvider.get());
  }

  public static ShopService_Factory create(
      Provider<GameItemRepo> gameItemRepoImplProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider,
      Provider<UserQueueObjectsRepo> userQueueObjectsRepoProvider,
      Provider<UserGameProgressRepo> gameProgressRepoProvider,
      Provider<MoshiConverter> moshiConverterProvider) {
    return new ShopService_Factory(gameItemRepoImplProvider, userGameItemRepoProvider, userQueueObjectsRepoProvider, gameProgressRepoProvider, moshiConverterProvider);
  }

  public static ShopService newInstance(GameItemRepo gameItemRepoImpl,
      UserGameItemRepo userGameItemRepo, UserQueueObjectsRepo userQueueObjectsRepo,
      UserGameProgressRepo gameProgressRepo, MoshiConverter moshiConverter) {
    // Arguments pass straight through in the same order, so the parameter order here must match
    // the ShopService constructor.
    return new ShopService(gameItemRepoImpl, userGameItemRepo, userQueueObjectsRepo, gameProgressRepo, moshiConverter);
  }
}
