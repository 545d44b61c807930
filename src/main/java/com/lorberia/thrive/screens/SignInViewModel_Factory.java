/*
 * Dagger factory that builds SignInViewModel from twelve providers. Ten are use cases for users,
 * channels, game progress, progress metadata and ClearRealmDataUseCase; the other two are
 * UserProgressRemoteDataSource and AppDataModel. The constructor and static create only store the
 * providers, so nothing is resolved while the factory is built. Each get() asks every provider
 * once, in field order, and passes the twelve results to newInstance, which calls the view model
 * constructor. Every get() thus returns a new view model, while each provider's scope decides
 * whether the dependencies are shared.
 */
package com.lorberia.thrive.screens;

import com.lorberia.thrive.AppDataModel;
import com.lorberia.thrive.data.source.remote.UserProgressRemoteDataSource;
import com.lorberia.thrive.domain.usecase.ClearRealmDataUseCase;
import com.lorberia.thrive.domain.usecase.channel.CreateChannelDataUseCase;
import com.lorberia.thrive.domain.usecase.channel.GetChannelUseCase;
import com.lorberia.thrive.domain.usecase.channel.UpdateChannelDataUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase;
import com.lorberia.thrive.domain.usecase.user.SetupNewUserUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.CreateUserGameProgressUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  // Held as a Provider so lookup happens on each get() call rather than at construction; the
  // eleven fields below follow the same rule.
  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  // Three channel use cases, for create, get and update, each with its own provider.
  private final Provider<CreateChannelDataUseCase> createChannelDataUseCaseProvider;

  private final Provider<GetChannelUseCase> getChannelUseCaseProvider;

  private final Provider<UpdateChannelDataUseCase> updateChannelDataUseCaseProvider;

  // Read and create game-progress use cases come from separate providers, so get() resolves both
  // on every call.
  private final Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider;

  private final Provider<CreateUserGameProgressUseCase> createUserGameProgressUseCaseProvider;

  private final Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider;

  private final Provider<IncrementSectionRankAndIdUseCase> incrementSectionRankAndIdUseCaseProvider;

  // SetupNewUserUseCase is also a SplashScreenViewModel dependency; each factory holds its own
  // provider for it.
  private final Provider<SetupNewUserUseCase> setupNewUserUseCaseProvider;

  private final Provider<ClearRealmDataUseCase> clearRealmDataUseCaseProvider;

  // The only data-source dependency; apart from AppDataModel, every other provider supplies a use
  // case.
  private final Provider<UserProgressRemoteDataSource> userProgressRemoteDataSourceProvider;

  // AppDataModel is passed last to both the constructor and newInstance.
  private final Provider<AppDataModel> appDataModelProvider;

  // Stores the providers as given, without null checks, so a null provider surfaces only when
  // get() calls it. All twelve parameter types differ, so passing them in the wrong order does not
  // compile.
  public SignInViewModel_Factory(Provider<GetUserUseCase> getUserUseCaseProvider, Provider<CreateChannelDataUseCase> createChannelDataUseCaseProvider, Provider<GetChannelUseCase> getChannelUseCaseProvider, Provider<UpdateChannelDataUseCase> updateChannelDataUseCaseProvider, Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider, Provider<CreateUserGameProgressUseCase> createUserGameProgressUseCaseProvider, Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider, Provider<IncrementSectionRankAndIdUseCase> incrementSectionRankAndIdUseCaseProvider, Provider<SetupNewUserUseCase> setupNewUserUseCaseProvider, Provider<ClearRealmDataUseCase> clearRealmDataUseCaseProvider, Provider<UserProgressRemoteDataSource> userProgressRemoteDataSourceProvider, Provider<AppDataModel> appDataModelProvider) {
    // Plain reference assignments into final fields, so the set of providers stays fixed for the
    // factory's lifetime.
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.createChannelDataUseCaseProvider = createChannelDataUseCaseProvider;
    this.getChannelUseCaseProvider = getChannelUseCaseProvider;
    this.updateChannelDataUseCaseProvider = updateChannelDataUseCaseProvider;
    this.getUserGameProgressUseCaseProvider = getUserGameProgressUseCaseProvider;
    this.createUserGameProgressUseCaseProvider = createUserGameProgressUseCaseProvider;
    this.getUserProgressMetaDataUseCaseProvider = getUserProgressMetaDataUseCaseProvider;
    this.incrementSectionRankAndIdUseCaseProvider = incrementSectionRankAndIdUseCaseProvider;
    this.setupNewUserUseCaseProvider = setupNewUserUseCaseProvider;
    this.clearRealmDataUseCaseProvider = clearRealmDataUseCaseProvider;
    this.userProgressRemoteDataSourceProvider = userProgressRemoteDataSourceProvider;
    this.appDataModelProvider = appDataModelProvider;
  }

  @Override
  public SignInViewModel get() {
    // Example: each call makes twelve provider lookups and one new view model, so three calls mean
    // thirty-six lookups and three view models.
    return newInstance(getUserUseCaseProvider.get(), createChannelDataUseCaseProvider.get(), getChannelUseCaseProvider.get(), updateChannelDataUseCaseProvider.get(), getUserGameProgressUseCaseProvider.get(), createUserGameProgressUseCaseProvider.get(), getUserProgressMetaDataUseCaseProvider.get(), incrementSectionRankAndIdUseCaseProvider.get(), setupNewUserUseCaseProvider.get(), clearRealmDataUseCaseProvider.get(), userProgressRemoteDataSourceProvider.get(), appDataModelProvider.get());
  }

  // Returns a new factory on every call; nothing is cached, unlike the key-module factory's shared
  // instance.
  public static SignInViewModel_Factory create(Provider<GetUserUseCase> getUserUseCaseProvider, Provider<CreateChannelDataUseCase> createChannelDataUseCaseProvider, Provider<GetChannelUseCase> getChannelUseCaseProvider, Provider<UpdateChannelDataUseCase> updateChannelDataUseCaseProvider, Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider, Provider<CreateUserGameProgressUseCase> createUserGameProgressUseCaseProvider, Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider, Provider<IncrementSectionRankAndIdUseCase> incrementSectionRankAndIdUseCaseProvider, Provider<SetupNewUserUseCase> setupNewUserUseCaseProvider, Provider<ClearRealmDataUseCase> clearRealmDataUseCaseProvider, Provider<UserProgressRemoteDataSource> userProgressRemoteDataSourceProvider, Provider<AppDataModel> appDataModelProvider) {
    return new SignInViewModel_Factory(getUserUseCaseProvider, createChannelDataUseCaseProvider, getChannelUseCaseProvider, updateChannelDataUseCaseProvider, getUserGameProgressUseCaseProvider, createUserGameProgressUseCaseProvider, getUserProgressMetaDataUseCaseProvider, incrementSectionRankAndIdUseCaseProvider, setupNewUserUseCaseProvider, clearRealmDataUseCaseProvider, userProgressRemoteDataSourceProvider, appDataModelProvider);
  }

  // Builds the view model from dependencies that are already resolved, in the same parameter order
  // get() uses, so direct callers bypass the providers entirely.
  public static SignInViewModel newInstance(GetUserUseCase getUserUseCase, CreateChannelDataUseCase createChannelDataUseCase, GetChannelUseCase getChannelUseCase, UpdateChannelDataUseCase updateChannelDataUseCase, GetUserGameProgressUseCase getUserGameProgressUseCase, CreateUserGameProgressUseCase createUserGameProgressUseCase, GetUserProgressMetaDataUseCase getUserProgressMetaDataUseCase, IncrementSectionRankAndIdUseCase incrementSectionRankAndIdUseCase, SetupNewUserUseCase setupNewUserUseCase, ClearRealmDataUseCase clearRealmDataUseCase, UserProgressRemoteDataSource userProgressRemoteDataSource, AppDataModel appDataModel) {
    return new SignInViewModel(getUserUseCase, createChannelDataUseCase, getChannelUseCase, updateChannelDataUseCase, getUserGameProgressUseCase, createUserGameProgressUseCase, getUserProgressMetaDataUseCase, incrementSectionRankAndIdUseCase, setupNewUserUseCase, clearRealmDataUseCase, userProgressRemoteDataSource, appDataModel);
  }
}
