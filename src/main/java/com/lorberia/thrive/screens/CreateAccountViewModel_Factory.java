/*
 * Builds CreateAccountViewModel instances from two providers of use cases. create wraps the
 * providers in a factory. Each get call pulls a value from both providers and passes them to
 * newInstance, which calls the view model's constructor. The factory keeps the providers, not
 * their values, so every get asks them again.
 */
package com.lorberia.thrive.screens;

import com.lorberia.thrive.domain.usecase.user.SetupNewUserUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.CreateUserGameProgressUseCase;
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
public final class CreateAccountViewModel_Factory implements Factory<CreateAccountViewModel> {
  private final Provider<SetupNewUserUseCase> setupNewUserUseCaseProvider;

  private final Provider<CreateUserGameProgressUseCase> createUserGameProgressUseCaseProvider;

  public CreateAccountViewModel_Factory(Provider<SetupNewUserUseCase> setupNewUserUseCaseProvider, Provider<CreateUserGameProgressUseCase> createUserGameProgressUseCaseProvider) {
    this.setupNewUserUseCaseProvider = setupNewUserUseCaseProvider;
    this.createUserGameProgressUseCaseProvider = createUserGameProgressUseCaseProvider;
  }

  @Override
  public CreateAccountViewModel get() {
    // Both providers are asked at call time, and whether the same use case objects come back
    // depends on how each provider is scoped.
    return newInstance(setupNewUserUseCaseProvider.get(), createUserGameProgressUseCaseProvider.get());
  }

  public static CreateAccountViewModel_Factory create(Provider<SetupNewUserUseCase> setupNewUserUseCaseProvider, Provider<CreateUserGameProgressUseCase> createUserGameProgressUseCaseProvider) {
    return new CreateAccountViewModel_Factory(setupNewUserUseCaseProvider, createUserGameProgressUseCaseProvider);
  }

  // Static, so a caller that already holds both use cases can build the view model without
  // creating a factory.
  public static CreateAccountViewModel newInstance(SetupNewUserUseCase setupNewUserUseCase, CreateUserGameProgressUseCase createUserGameProgressUseCase) {
    return new CreateAccountViewModel(setupNewUserUseCase, createUserGameProgressUseCase);
  }
}
