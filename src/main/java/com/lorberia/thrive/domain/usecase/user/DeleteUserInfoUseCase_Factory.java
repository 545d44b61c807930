/*
 * Supplies DeleteUserInfoUseCase objects to Dagger from providers for four repositories (user,
 * user game progress, reminders and task responses) and a coroutine dispatcher. Each get() reads
 * every provider once, in declaration order, and newInstance passes the results to the use case
 * constructor. The factory keeps only the providers, so each get() builds a new use case holding
 * whatever instances those bindings return.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.ReminderRepo;
import com.lorberia.thrive.domain.repository.TaskResponsesRepo;
import com.lorberia.thrive.domain.repository.UserGameProgressRepo;
import com.lorberia.thrive.domain.repository.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteUserInfoUseCase_Factory implements Factory<DeleteUserInfoUseCase> {
  // The first of four repository providers; each is queried only inside get().
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  private final Provider<ReminderRepo> reminderRepoProvider;

  private final Provider<TaskResponsesRepo> taskResponsesRepoProvider;

  // The dispatcher provider is last here, as in every factory in this package group.
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public DeleteUserInfoUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<ReminderRepo> reminderRepoProvider,
      Provider<TaskResponsesRepo> taskResponsesRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
    this.reminderRepoProvider = reminderRepoProvider;
    this.taskResponsesRepoProvider = taskResponsesRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public DeleteUserInfoUseCase get() {
    // All five dependencies are resolved on each call: user, game progress, reminder and task
    // response repositories, then the dispatcher. No provider is null-checked, so a null one fails
    // at this point.
    return newInstance(userRepoProvider.get(), userGameProgressRepoProvider.get(), reminderRepoProvider.get(), taskResponsesRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static DeleteUserInfoUseCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<ReminderRepo> reminderRepoProvider,
      Provider<TaskResponsesRepo> taskResponsesRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // Static alternative to the constructor; it does not call any provider.
    return new DeleteUserInfoUseCase_Factory(userRepoProvider, userGameProgressRepoProvider, reminderRepoProvider, taskResponsesRepoProvider, coroutineDispatcherProvider);
  }

  public static DeleteUserInfoUseCase newInstance(UserRepo userRepo,
      UserGameProgressRepo userGameProgressRepo, ReminderRepo reminderRepo,
      TaskResponsesRepo taskResponsesRepo, CoroutineDispatcher coroutineDispatcher) {
    // Builds the use case straight from the four repositories and the dispatcher, in the same
    // order get() resolves them; the distinct types make a misordering a compile error.
    return new DeleteUserInfoUseCase(userRepo, userGameProgressRepo, reminderRepo, taskResponsesRepo, coroutineDispatcher);
  }
}
