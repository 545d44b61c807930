/*
 * Creates repository implementations by calling their constructors directly in @Provides methods.
 * No provider is scoped, so each injection point receives a fresh instance, and any cache inside
 * an implementation is not shared across consumers. The Cohort, Alarm, Content and GameItem
 * repositories receive a local and a remote data source resolved from the graph. The rest are
 * built with no arguments.
 */
package com.lorberia.thrive.common.hilt

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.data.repository.remote.AlarmRepoImpl
import com.lorberia.thrive.data.repository.remote.ChannelRepoImpl
import com.lorberia.thrive.data.repository.remote.CohortRepoImpl
import com.lorberia.thrive.data.repository.remote.ContentRepoImpl
import com.lorberia.thrive.data.repository.remote.GameItemRepoImpl
import com.lorberia.thrive.data.repository.remote.GoalRepoImpl
import com.lorberia.thrive.data.repository.remote.ReferralRepoImpl
import com.lorberia.thrive.data.repository.remote.SubscriptionRepoImpl
import com.lorberia.thrive.data.repository.remote.UserRewardRepoImpl
import com.lorberia.thrive.data.source.local.AlarmLocalDataSource
import com.lorberia.thrive.data.source.local.CohortLocalDataSource
import com.lorberia.thrive.data.source.local.ContentLocalDataSource
import com.lorberia.thrive.data.source.local.GameItemLocalDataSource
import com.lorberia.thrive.data.source.remote.AlarmRemoteDataSource
import com.lorberia.thrive.data.source.remote.CohortRemoteDataSource
import com.lorberia.thrive.data.source.remote.ContentRemoteDataSource
import com.lorberia.thrive.data.source.remote.GameItemRemoteDataSource
import com.lorberia.thrive.domain.repository.AlarmRepo
import com.lorberia.thrive.domain.repository.ChannelRepo
import com.lorberia.thrive.domain.repository.CohortRepo
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.domain.repository.GameItemRepo
import com.lorberia.thrive.domain.repository.GoalRepo
import com.lorberia.thrive.domain.repository.ReferralRepo
import com.lorberia.thrive.domain.repository.SubscriptionRepo
import com.lorberia.thrive.domain.repository.UserRewardRepo
import com.lorberia.thrive.engine.data.repository.InteractionResponseRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module for repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
@StabilityInferred(parameters = 0)
object Repos {

    /**
     * Local source first, remote second, matching CohortRepoImpl's parameter order. Both sources
     * come from the graph, so they must have bindings of their own.
     */
    @Provides
    fun provideCohortRepository(
        localDataSource: CohortLocalDataSource,
        remoteDataSource: CohortRemoteDataSource
    ): CohortRepo = CohortRepoImpl(localDataSource, remoteDataSource)

    /**
     * No dependencies are passed, so ReferralRepoImpl can only reach its data through what it
     * creates internally.
     */
    @Provides
    fun provideReferralRepository(): ReferralRepo = ReferralRepoImpl()

    @Provides
    fun provideSubscriptionRepository(): SubscriptionRepo = SubscriptionRepoImpl()

    @Provides
    fun providesAlarmRepo(
        localDataSource: AlarmLocalDataSource,
        remoteDataSource: AlarmRemoteDataSource
    ): AlarmRepo = AlarmRepoImpl(localDataSource, remoteDataSource)

    @Provides
    fun providesChannelRepository(): ChannelRepo = ChannelRepoImpl()

    /**
     * Same local-then-remote pattern as the cohort and alarm repositories. Swapping the two
     * arguments would compile only if both sources share a type, so keep this order.
     */
    @Provides
    fun providesContentRepo(
        localDataSource: ContentLocalDataSource,
        remoteDataSource: ContentRemoteDataSource
    ): ContentRepo = ContentRepoImpl(localDataSource, remoteDataSource)

    @Provides
    fun providesGameItemRepo(
        localDataSource: GameItemLocalDataSource,
        remoteDataSource: GameItemRemoteDataSource
    ): GameItemRepo = GameItemRepoImpl(localDataSource, remoteDataSource)

    @Provides
    fun providesGoalRepo(): GoalRepo = GoalRepoImpl()

    /**
     * Bound under the concrete class, not an interface, so consumers must inject
     * InteractionResponseRepository itself.
     */
    @Provides
    fun providesInteractionResponseRepo(): InteractionResponseRepository =
        InteractionResponseRepository()

    /**
     * Unscoped like the rest of this module: each consumer gets a separate UserRewardRepoImpl.
     */
    @Provides
    fun providesUserRewardRepo(): UserRewardRepo = UserRewardRepoImpl()
}
