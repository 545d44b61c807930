/*
 * Provides UserSurveyResponseImpl objects to Dagger, combining a local and a remote user survey
 * response data source. The factory keeps only the two Providers; each get call resolves them in
 * argument order and passes the results to newInstance, which performs the constructor call and
 * can also be used directly with existing sources.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.UserSurveyResponseLocalDataSource;
import com.lorberia.thrive.data.source.remote.UserSurveyResponseRemoteDataSource;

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
public final class UserSurveyResponseImpl_Factory implements Factory<UserSurveyResponseImpl> {
  private final Provider<UserSurveyResponseLocalDataSource> localDataSourceProvider;

  // Assigned once in the constructor; its scoping, not this factory, decides whether successive
  // repositories share a remote source.
  private final Provider<UserSurveyResponseRemoteDataSource> remoteDataSourceProvider;

  @Override
  public UserSurveyResponseImpl get() {
    // Nothing is cached here: every call resolves the local provider, then the remote one, and
    // builds a new object.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public UserSurveyResponseImpl_Factory(
      Provider<UserSurveyResponseLocalDataSource> localDataSourceProvider,
      Provider<UserSurveyResponseRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  // Static form of the constructor, returning a distinct factory on each call.
  public static UserSurveyResponseImpl_Factory create(
      Provider<UserSurveyResponseLocalDataSource> localDataSourceProvider,
      Provider<UserSurveyResponseRemoteDataSource> remoteDataSourceProvider) {
    return new UserSurveyResponseImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static UserSurveyResponseImpl newInstance(
      UserSurveyResponseLocalDataSource localDataSource,
      UserSurveyResponseRemoteDataSource remoteDataSource) {
    return new UserSurveyResponseImpl(localDataSource, remoteDataSource);
  }
}
