/*
 * Dagger factory that builds MigrationViewModel from six use-case providers. The constructor and
 * static create only store the providers; nothing is resolved until get(). get() asks every
 * provider once, in field order, and passes the results to newInstance. Each get() therefore
 * returns a new view model, while whether the use cases themselves are shared depends on each
 * provider's scope.
 */
package com.lorberia.thrive.screens;

import com.lorberia.thrive.domain.usecase.FirebaseCachePrePopulateUseCase;
import com.lorberia.thrive.domain.usecase.ResetLocalUserDataUseCase;
import com.lorberia.thrive.domain.usecase.journey.MigrateToLinearJourneyUseCase;
import com.lorberia.thrive.domain.usecase.journey.MigrateToMeditationJourneyUseCase;
import com.lorberia.thrive.domain.usecase.reminder.UpdateNotificationCodeUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserCourseUseCase;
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
public final class MigrationViewModel_Factory implements Factory<MigrationViewModel> {
  // Held as a Provider so the use case is looked up on each get() call rather than when the
  // factory is built; the five fields below follow the same rule.
  private final Provider<GetUserCourseUseCase> getUserCourseUseCaseProvider;

  private final Provider<FirebaseCachePrePopulateUseCase> firebaseCachePrePopulateUseCaseProvider;

  private final Provider<ResetLocalUserDataUseCase> resetLocalUserDataUseCaseProvider;

  private final Provider<MigrateToLinearJourneyUseCase> migrateToLinearJourneyUseCaseProvider;

  private final Provider<MigrateToMeditationJourneyUseCase> migrateToMeditationJourneyUseCaseProvider;

  private final Provider<UpdateNotificationCodeUseCase> updateNotificationCodeUseCaseProvider;

  // Stores the providers as given, without null checks, so a null provider surfaces only when
  // get() calls it. All six parameter types differ, so passing them out of order does not compile.
  public MigrationViewModel_Factory(Provider<GetUserCourseUseCase> getUserCourseUseCaseProvider, Provider<FirebaseCachePrePopulateUseCase> firebaseCachePrePopulateUseCaseProvider, Provider<ResetLocalUserDataUseCase> resetLocalUserDataUseCaseProvider, Provider<MigrateToLinearJourneyUseCase> migrateToLinearJourneyUseCaseProvider, Provider<MigrateToMeditationJourneyUseCase> migrateToMeditationJourneyUseCaseProvider, Provider<UpdateNotificationCodeUseCase> updateNotificationCodeUseCaseProvider) {
    this.getUserCourseUseCaseProvider = getUserCourseUseCaseProvider;
    this.firebaseCachePrePopulateUseCaseProvider = firebaseCachePrePopulateUseCaseProvider;
    this.resetLocalUserDataUseCaseProvider = resetLocalUserDataUseCaseProvider;
    this.migrateToLinearJourneyUseCaseProvider = migrateToLinearJourneyUseCaseProvider;
    this.migrateToMeditationJourneyUseCaseProvider = migrateToMeditationJourneyUseCaseProvider;
    this.updateNotificationCodeUseCaseProvider = updateNotificationCodeUseCaseProvider;
  }

  @Override
  public MigrationViewModel get() {
    // Example: two get() calls make two view models and twelve provider lookups, six per call.
    return newInstance(getUserCourseUseCaseProvider.get(), firebaseCachePrePopulateUseCaseProvider.get(), resetLocalUserDataUseCaseProvider.get(), migrateToLinearJourneyUseCaseProvider.get(), migrateToMeditationJourneyUseCaseProvider.get(), updateNotificationCodeUseCaseProvider.get());
  }

  // Returns a new factory on every call; nothing is cached, unlike the shared instance of the
  // key-module factory.
  public static MigrationViewModel_Factory create(Provider<GetUserCourseUseCase> getUserCourseUseCaseProvider, Provider<FirebaseCachePrePopulateUseCase> firebaseCachePrePopulateUseCaseProvider, Provider<ResetLocalUserDataUseCase> resetLocalUserDataUseCaseProvider, Provider<MigrateToLinearJourneyUseCase> migrateToLinearJourneyUseCaseProvider, Provider<MigrateToMeditationJourneyUseCase> migrateToMeditationJourneyUseCaseProvider, Provider<UpdateNotificationCodeUseCase> updateNotificationCodeUseCaseProvider) {
    return new MigrationViewModel_Factory(getUserCourseUseCaseProvider, firebaseCachePrePopulateUseCaseProvider, resetLocalUserDataUseCaseProvider, migrateToLinearJourneyUseCaseProvider, migrateToMeditationJourneyUseCaseProvider, updateNotificationCodeUseCaseProvider);
  }

  // Builds the view model from use cases that are already resolved, in the same parameter order
  // get() uses, so callers that already hold instances can skip the providers.
  public static MigrationViewModel newInstance(GetUserCourseUseCase getUserCourseUseCase, FirebaseCachePrePopulateUseCase firebaseCachePrePopulateUseCase, ResetLocalUserDataUseCase resetLocalUserDataUseCase, MigrateToLinearJourneyUseCase migrateToLinearJourneyUseCase, MigrateToMeditationJourneyUseCase migrateToMeditationJourneyUseCase, UpdateNotificationCodeUseCase updateNotificationCodeUseCase) {
    return new MigrationViewModel(getUserCourseUseCase, firebaseCachePrePopulateUseCase, resetLocalUserDataUseCase, migrateToLinearJourneyUseCase, migrateToMeditationJourneyUseCase, updateNotificationCodeUseCase);
  }
}
