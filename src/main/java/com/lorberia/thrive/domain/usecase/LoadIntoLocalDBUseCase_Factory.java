package com.lorberia.thrive.domain.usecase;

import com.lorberia.thrive.domain.repository.JourneyRepo;
import com.lorberia.thrive.domain.repository.ReminderRepo;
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
    // Providers are stored unresolved and called on each get().
    private final Provider<JourneyRepo> journeyRepoProvider;

    private final Provider<UserJourneysRepo> userJourneyRepoProvider;

    private final Provider<UserRepo> userRepoProvider;

    private final Provider<UserProgressRepo> userProgressRepoProvider;

    private final Provider<ReminderRepo> reminderRepoProvider;

    // Typed as UserProgressRepo despite the name, so it receives whatever the binding for
    // UserProgressRepo yields.
    private final Provider<UserProgressRepo> userGameProgressRepoProvider;

    // Also typed as UserProgressRepo; its position, seventh, is what places it in the use case
    // constructor.
    private final Provider<UserProgressRepo> userGameItemRepoProvider;

    private final Provider<CoroutineDispatcher> dispatcherProvider;

    public LoadIntoLocalDBUseCase_Factory(Provider<JourneyRepo> journeyRepoProvider,
                                          Provider<UserJourneysRepo> userJourneyRepoProvider,
                                          Provider<UserRepo> userRepoProvider,
                                          Provider<UserProgressRepo> userProgressRepoProvider,
                                          Provider<ReminderRepo> reminderRepoProvider,
                                          Provider<UserProgressRepo> userGameProgressRepoProvider,
                                          Provider<UserProgressRepo> userGameItemRepoProvider,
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
        // Argument order here must match create, the constructor and newInstance; three arguments
        // share the UserProgressRepo type, so a swap among them would still compile.
        return newInstance(journeyRepoProvider.get(), userJourneyRepoProvider.get(), userRepoProvider.get(), userProgressRepoProvider.get(), reminderRepoProvider.get(), userGameProgressRepoProvider.get(), userGameItemRepoProvider.get(), dispatcherProvider.get());
    }

    public static LoadIntoLocalDBUseCase_Factory create(
            Provider<JourneyRepo> journeyRepoProvider,
            Provider<UserJourneysRepo> userJourneyRepoProvider,
            Provider<UserRepo> userRepoProvider,
            Provider<UserProgressRepo> userProgressRepoProvider,
            Provider<ReminderRepo> reminderRepoProvider,
            Provider<UserProgressRepo> userGameProgressRepoProvider,
            Provider<UserProgressRepo> userGameItemRepoProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        return new LoadIntoLocalDBUseCase_Factory(journeyRepoProvider, userJourneyRepoProvider, userRepoProvider, userProgressRepoProvider, reminderRepoProvider, userGameProgressRepoProvider, userGameItemRepoProvider, dispatcherProvider);
    }

    // The seventh parameter is named gameItemRepository yet typed UserProgressRepo; position
    // decides where it lands.
    public static LoadIntoLocalDBUseCase newInstance(JourneyRepo journeyRepo, UserJourneysRepo userJourneyRepo, UserRepo userRepo, UserProgressRepo userProgressRepo, ReminderRepo reminderRepo, UserProgressRepo userGameProgressRepo, UserProgressRepo gameItemRepository, CoroutineDispatcher dispatcher) {
        return new LoadIntoLocalDBUseCase(journeyRepo, userJourneyRepo, userRepo, userProgressRepo, reminderRepo, userGameProgressRepo, gameItemRepository, dispatcher);
    }
}
