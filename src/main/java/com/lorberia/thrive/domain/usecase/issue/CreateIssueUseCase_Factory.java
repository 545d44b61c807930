/*
 * Supplies CreateIssueUseCase objects from an IssueRepository provider and a coroutine dispatcher
 * provider. get() resolves both and forwards them through newInstance() to the constructor, and
 * create() wraps the two providers in a new factory. Each get() returns a new CreateIssueUseCase.
 */
package com.lorberia.thrive.domain.usecase.issue;

import com.lorberia.thrive.domain.repository.IssueRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class CreateIssueUseCase_Factory implements Factory<CreateIssueUseCase> {
  private final Provider<IssueRepository> issueRepositoryProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public CreateIssueUseCase_Factory(Provider<IssueRepository> issueRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.issueRepositoryProvider = issueRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CreateIssueUseCase get() {
    // Providers are called on every get(), not when the factory is built, so the factory can exist
    // before its dependencies are resolved.
    return newInstance(issueRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static CreateIssueUseCase_Factory create(Provider<IssueRepository> issueRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new CreateIssueUseCase_Factory(issueRepositoryProvider, coroutineDispatcherProvider);
  }

  /**
   * Arguments pass through in the order of the CreateIssueUseCase constructor.
   */
  public static CreateIssueUseCase newInstance(IssueRepository issueRepository,
      CoroutineDispatcher coroutineDispatcher) {
    return new CreateIssueUseCase(issueRepository, coroutineDispatcher);
  }
}
