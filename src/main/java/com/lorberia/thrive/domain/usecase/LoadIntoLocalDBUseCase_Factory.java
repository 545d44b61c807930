/*
 * Supplies LoadIntoLocalDBUseCase instances to Dagger from eight providers: seven repositories and
 * a coroutine dispatcher marked with the IoDispatcher qualifier. create and the constructor only
 * store the providers, so no dependency is resolved until get. On every call, get pulls each
 * dependency once and forwards them through newInstance to the use case constructor. Unlike the
 * clear and reset factories, this one takes a JourneyRepo and has no cohort, favorites or
 * GameItemRepo provider.
 */
package com.lorberia.thrive.domain.usecase;

import com.lorberia.thrive.domain.repository.JourneyRepo;
import com.lorberia.thrive.domain.repository.ReminderRepo;
import com.lorberia.thrive.domain.repository.UserGameItemRepo;
import com.lorberia.thrive.domain.repository.UserGameProgressRepo;
import com.lorberia.thrive.domain.repository.UserJourneysRepo;
import com.lorberia.thrive.domain.repository.UserProgressRepo;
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
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class LoadIntoLocalDBUseCase_Factory implements Factory<LoadIntoLocalDBUseCase> {
    // Providers are final and set once; the factory holds no resolved values, so each get sees
    // whatever the providers return at that moment.
    private final Provider<JourneyRepo> journeyRepoProvider;

    private final Provider<UserJourneysRepo> userJourneyRepoProvider;

    private final Provider<UserRepo> userRepoProvider;

    private final Provider<UserProgressRepo> userProgressRepoProvider;

    private final Provider<ReminderRepo> reminderRepoProvider;

    private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

    private final Provider<UserGameItemRepo> userGameItemRepoProvider;

    // Kept last, matching the final parameter of the use case constructor.
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    public LoadIntoLocalDBUseCase_Factory(Provider<JourneyRepo> journeyRepoProvider,
                                          Provider<UserJourneysRepo> userJourneyRepoProvider,
                                          Provider<UserRepo> userRepoProvider,
                                          Provider<UserProgressRepo> userProgressRepoProvider,
                                          Provider<ReminderRepo> reminderRepoProvider,
                                          Provider<UserGameProgressRepo> userGameProgressRepoProvider,
                                          Provider<UserGameItemRepo> userGameItemRepoProvider,
                                          Provider<CoroutineDispatcher> dispatcherProvider) {
        this.journeyRepoProvider = journeyRepoProvider;
        this.userJourneyRepoProvider = userJourneyRepoProvider;
        this.userRepoProvider = userRepoProvider;
        this.userProgressRepoProvider = userProgressRepoProvider;
        this.reminderRepoProvider = reminderRepoProvider;
        this.userGameProgressRepoProvider = userGameProgressRepoProvider;
        this.userGameItemRepoProvider = userGameItemRepoProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public LoadIntoLocalDBUseCase get() {
        // Argument order here must match create, the constructor and newInstance.
        return newInstance(journeyRepoProvider.get(), userJourneyRepoProvider.get(), userRepoProvider.get(), userProgressRepoProvider.get(), reminderRepoProvider.get(), userGameProgressRepoProvider.get(), userGameItemRepoProvider.get(), dispatcherProvider.get());
    }

    // Static entry point that wraps the providers without resolving any of them.
    public static LoadIntoLocalDBUseCase_Factory create(
            Provider<JourneyRepo> journeyRepoProvider,
            Provider<UserJourneysRepo> userJourneyRepoProvider,
            Provider<UserRepo> userRepoProvider,
            Provider<UserProgressRepo> userProgressRepoProvider,
            Provider<ReminderRepo> reminderRepoProvider,
            Provider<UserGameProgressRepo> userGameProgressRepoProvider,
            Provider<UserGameItemRepo> userGameItemRepoProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        return new LoadIntoLocalDBUseCase_Factory(journeyRepoProvider, userJourneyRepoProvider, userRepoProvider, userProgressRepoProvider, reminderRepoProvider, userGameProgressRepoProvider, userGameItemRepoProvider, dispatcherProvider);
    }

    // Builds the use case from concrete values with no providers involved; because all eight
    // parameter types differ, a misordered call fails to compile instead of failing at run time.
    public static LoadIntoLocalDBUseCase newInstance(JourneyRepo journeyRepo, UserJourneysRepo userJourneyRepo, UserRepo userRepo, UserProgressRepo userProgressRepo, ReminderRepo reminderRepo, UserGameProgressRepo userGameProgressRepo, UserGameItemRepo gameItemRepository, CoroutineDispatcher dispatcher) {
        return new LoadIntoLocalDBUseCase(journeyRepo, userJourneyRepo, userRepo, userProgressRepo, reminderRepo, userGameProgressRepo, gameItemRepository, dispatcher);
    }
}
