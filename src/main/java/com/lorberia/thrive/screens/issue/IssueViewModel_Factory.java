/*
 * Builds IssueViewModel instances for Dagger. The constructor or create stores a provider of
 * CreateIssueUseCase. Each get call then pulls a use case from that provider and hands it to
 * newInstance, which calls the view model constructor.
 */
package com.lorberia.thrive.screens.issue;

import com.lorberia.thrive.domain.usecase.issue.CreateIssueUseCase;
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
public final class IssueViewModel_Factory implements Factory<IssueViewModel> {
  private final Provider<CreateIssueUseCase> createIssueUseCaseProvider;

  public IssueViewModel_Factory(Provider<CreateIssueUseCase> createIssueUseCaseProvider) {
    this.createIssueUseCaseProvider = createIssueUseCaseProvider;
  }

  @Override
  public IssueViewModel get() {
    // The provider is queried on every call, so whether the use case instance is shared depends on
    // its own binding, not on this factory.
    return newInstance(createIssueUseCaseProvider.get());
  }

  public static IssueViewModel_Factory create(Provider<CreateIssueUseCase> createIssueUseCaseProvider) {
    return new IssueViewModel_Factory(createIssueUseCaseProvider);
  }

  public static IssueViewModel newInstance(CreateIssueUseCase createIssueUseCase) {
    return new IssueViewModel(createIssueUseCase);
  }
}
