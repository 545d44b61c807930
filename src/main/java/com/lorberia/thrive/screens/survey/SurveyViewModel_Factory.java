/*
 * Creates SurveyViewModel instances from a provider of the survey-response use case. create only
 * stores the provider. Each get call asks the provider for a use case and passes it to
 * newInstance, so every call returns a new view model.
 */
package com.lorberia.thrive.screens.survey;

import com.lorberia.thrive.domain.usecase.surveys.CreateSurveyResponseUseCase;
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
public final class SurveyViewModel_Factory implements Factory<SurveyViewModel> {
  private final Provider<CreateSurveyResponseUseCase> createSurveyResponseUseCaseProvider;

  public SurveyViewModel_Factory(Provider<CreateSurveyResponseUseCase> createSurveyResponseUseCaseProvider) {
    this.createSurveyResponseUseCaseProvider = createSurveyResponseUseCaseProvider;
  }

  @Override
  public SurveyViewModel get() {
    return newInstance(createSurveyResponseUseCaseProvider.get());
  }

  public static SurveyViewModel_Factory create(Provider<CreateSurveyResponseUseCase> createSurveyResponseUseCaseProvider) {
    return new SurveyViewModel_Factory(createSurveyResponseUseCaseProvider);
  }

  // Builds the view model directly from a use case already in hand, skipping the provider.
  public static SurveyViewModel newInstance(CreateSurveyResponseUseCase createSurveyResponseUseCase) {
    return new SurveyViewModel(createSurveyResponseUseCase);
  }
}
