/*
 * Maps repository interfaces to their implementation classes with @Binds, so Dagger generates no
 * factory code for this module. Each implementation must be buildable by Dagger on its own,
 * through an injectable constructor or another binding. Whether an instance is shared therefore
 * depends on the implementation class's own scope, not on this module. The Mascot and OnBoarding
 * implementations come from the data.repository.local package; all the others come from
 * data.repository.remote. Repos instead constructs its implementations explicitly.
 */
package com.lorberia.thrive.common.hilt

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.data.repository.local.MascotConfigRepoImpl
import com.lorberia.thrive.data.repository.local.MascotProgressRepoImpl
import com.lorberia.thrive.data.repository.local.OnBoardingConfigRepoImpl
import com.lorberia.thrive.data.repository.local.OnBoardingTreeRepoImpl
import com.lorberia.thrive.data.repository.local.OnBoardingUserProgressRepoImpl
import com.lorberia.thrive.data.repository.remote.IssueRepositoryImpl
import com.lorberia.thrive.data.repository.remote.JourneyRepoImpl
import com.lorberia.thrive.data.repository.remote.LevelRepoImpl
import com.lorberia.thrive.data.repository.remote.ReminderRepoImpl
import com.lorberia.thrive.data.repository.remote.RewardsRepoImpl
import com.lorberia.thrive.data.repository.remote.StateStoreRepoImpl
import com.lorberia.thrive.data.repository.remote.SurveysRepoImpl
import com.lorberia.thrive.data.repository.remote.TaskResponsesRepoImpl
import com.lorberia.thrive.data.repository.remote.UserFavoritesRepoImpl
import com.lorberia.thrive.data.repository.remote.UserGameItemRepoImpl
import com.lorberia.thrive.data.repository.remote.UserGameProgressRepoImpl
import com.lorberia.thrive.data.repository.remote.UserJourneysRepoImpl
import com.lorberia.thrive.data.repository.remote.UserProgressRepoImpl
import com.lorberia.thrive.data.repository.remote.UserQueueObjectsRepoImpl
import com.lorberia.thrive.data.repository.remote.UserRepoImpl
import com.lorberia.thrive.data.repository.remote.UserSurveyResponseImpl
import com.lorberia.thrive.domain.repository.IssueRepository
import com.lorberia.thrive.domain.repository.JourneyRepo
import com.lorberia.thrive.domain.repository.LevelRepo
import com.lorberia.thrive.domain.repository.MascotConfigRepository
import com.lorberia.thrive.domain.repository.MascotProgressRepository
import com.lorberia.thrive.domain.repository.OnBoardingConfigRepository
import com.lorberia.thrive.domain.repository.OnBoardingTreeRepository
import com.lorberia.thrive.domain.repository.OnBoardingUserProgressRepository
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.domain.repository.RewardsRepo
import com.lorberia.thrive.domain.repository.StateStoreRepo
import com.lorberia.thrive.domain.repository.SurveysRepo
import com.lorberia.thrive.domain.repository.TaskResponsesRepo
import com.lorberia.thrive.domain.repository.UserFavoritesRepo
import com.lorberia.thrive.domain.repository.UserGameItemRepo
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.repository.UserQueueObjectsRepo
import com.lorberia.thrive.domain.repository.UserRepo
import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module for data sources: each repository interface is served by its implementation,
 * which reads its local and remote data sources.
 */
@Module
@InstallIn(SingletonComponent::class)
@StabilityInferred(parameters = 0)
abstract class Sources {

    @Binds
    abstract fun bindJourneyRepo(impl: JourneyRepoImpl): JourneyRepo

    @Binds
    abstract fun bindLevelRepo(impl: LevelRepoImpl): LevelRepo

    @Binds
    abstract fun bindIssueRepository(impl: IssueRepositoryImpl): IssueRepository

    @Binds
    abstract fun bindReminderRepo(impl: ReminderRepoImpl): ReminderRepo

    @Binds
    abstract fun bindRewardsRepo(impl: RewardsRepoImpl): RewardsRepo

    /**
     * StateStoreRepo resolves to the remote-package implementation. Every consumer uses whichever
     * instance Dagger's scoping of StateStoreRepoImpl yields.
     */
    @Binds
    abstract fun bindStateStoreRepo(impl: StateStoreRepoImpl): StateStoreRepo

    @Binds
    abstract fun bindSurveysRepo(impl: SurveysRepoImpl): SurveysRepo

    @Binds
    abstract fun bindTaskResponsesRepo(impl: TaskResponsesRepoImpl): TaskResponsesRepo

    @Binds
    abstract fun bindUserFavoritesRepo(impl: UserFavoritesRepoImpl): UserFavoritesRepo

    @Binds
    abstract fun bindUserGameItemRepo(impl: UserGameItemRepoImpl): UserGameItemRepo

    @Binds
    abstract fun bindUserGameProgressRepo(impl: UserGameProgressRepoImpl): UserGameProgressRepo

    @Binds
    abstract fun bindUserJourneysRepo(impl: UserJourneysRepoImpl): UserJourneysRepo

    @Binds
    abstract fun bindUserProgressRepo(impl: UserProgressRepoImpl): UserProgressRepo

    /**
     * The implementation type must match the interface exactly as written; a mismatch is a
     * compile-time Dagger error, not a runtime one.
     */
    @Binds
    abstract fun bindUserQueueObjectsRepo(impl: UserQueueObjectsRepoImpl): UserQueueObjectsRepo

    /**
     * Every consumer of UserRepo gets UserRepoImpl. To replace it, for example in tests, this
     * binding must be swapped, because a second binding would conflict.
     */
    @Binds
    abstract fun bindUserRepo(impl: UserRepoImpl): UserRepo

    /**
     * The implementation class is named UserSurveyResponseImpl, without the Repo suffix the
     * interface has.
     */
    @Binds
    abstract fun bindUserSurveyResponseRepo(impl: UserSurveyResponseImpl): UserSurveyResponseRepo

    /**
     * From this binding onward, implementations come from the local repository package rather than
     * the remote one.
     */
    @Binds
    abstract fun bindMascotConfigRepository(impl: MascotConfigRepoImpl): MascotConfigRepository

    @Binds
    abstract fun bindMascotProgressRepository(impl: MascotProgressRepoImpl): MascotProgressRepository

    @Binds
    abstract fun bindOnBoardingConfigRepository(impl: OnBoardingConfigRepoImpl): OnBoardingConfigRepository

    @Binds
    abstract fun bindOnBoardingTreeRepository(impl: OnBoardingTreeRepoImpl): OnBoardingTreeRepository

    /**
     * The last binding. Each new repository interface needs its own abstract method here, or a
     * provider in Repos, before it can be injected.
     */
    @Binds
    abstract fun bindOnBoardingUserProgressRepository(impl: OnBoardingUserProgressRepoImpl): OnBoardingUserProgressRepository
}
