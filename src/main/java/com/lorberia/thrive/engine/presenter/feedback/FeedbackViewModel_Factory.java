/*
 * Dagger factory that builds a FeedbackViewModel from four dependencies: an interaction response
 * service, an event manager, a get-user use case and a submit-survey-answer use case. The
 * constructor, or create, stores one Provider per dependency. Each get call asks every provider
 * for an instance and passes the results to newInstance in constructor order, which then calls the
 * view model constructor directly. Nothing is cached here, so every get returns a new view model,
 * and any reuse of dependencies depends on the providers themselves.
 */
package com.lorberia.thrive.engine.presenter.feedback;

import com.lorberia.thrive.domain.usecase.surveys.SubmitSurveyAnswerUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.engine.IEventManager;
import com.lorberia.thrive.engine.domain.usecase.InteractionResponseService;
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
public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  // Providers are stored instead of instances, so each dependency is fetched only when get runs,
  // not when the factory is built.
  private final Provider<InteractionResponseService> interactionResponseServiceProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<SubmitSurveyAnswerUseCase> submitSurveyAnswerUseCaseProvider;

  public FeedbackViewModel_Factory(Provider<InteractionResponseService> interactionResponseServiceProvider, Provider<IEventManager> eventManagerProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<SubmitSurveyAnswerUseCase> submitSurveyAnswerUseCaseProvider) {
    this.interactionResponseServiceProvider = interactionResponseServiceProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.submitSurveyAnswerUseCaseProvider = submitSurveyAnswerUseCaseProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // The order of the provider calls matches the parameter order of newInstance and of the
    // FeedbackViewModel constructor.
    return newInstance(interactionResponseServiceProvider.get(), eventManagerProvider.get(), getUserUseCaseProvider.get(), submitSurveyAnswerUseCaseProvider.get());
  }

  // Static entry point used in place of the constructor. It only wraps the four providers and
  // resolves none of them yet.
  public static FeedbackViewModel_Factory create(Provider<InteractionResponseService> interactionResponseServiceProvider, Provider<IEventManager> eventManagerProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<SubmitSurveyAnswerUseCase> submitSurveyAnswerUseCaseProvider) {
    return new FeedbackViewModel_Factory(interactionResponseServiceProvider, eventManagerProvider, getUserUseCaseProvider, submitSurveyAnswerUseCaseProvider);
  }

  // Builds the view model from dependencies that are already resolved, so callers holding plain
  // instances can skip the providers.
  public static FeedbackViewModel newInstance(InteractionResponseService interactionResponseService, IEventManager eventManager, GetUserUseCase getUserUseCase, SubmitSurveyAnswerUseCase submitSurveyAnswerUseCase) {
    return new FeedbackViewModel(interactionResponseService, eventManager, getUserUseCase, submitSurveyAnswerUseCase);
  }
}
