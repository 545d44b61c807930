/*
 * Builds the app's shared core objects for the singleton Hilt component: a configured Moshi, the
 * converter that wraps it, preferences, resources, connectivity, purchases, the event manager,
 * tracing and the AppDataModel. Providers marked @Singleton run once per component and hand the
 * same instance to every consumer. Unmarked providers run again for each injection. Data flows
 * along a chain here: Moshi feeds MoshiConverter, which feeds ResourceProvider. SharedPrefManager
 * and ConnectionFlow in turn feed AppDataModel.
 */
package com.lorberia.thrive.common.hilt

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.Timestamp
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.lorberia.thrive.AppDataModel
import com.lorberia.thrive.common.utils.ActivityHelper
import com.lorberia.thrive.common.utils.ResourceProvider
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.moshi_adapters.LenientFactory
import com.lorberia.thrive.data.moshi_adapters.MoshiArrayListJsonAdapter
import com.lorberia.thrive.data.moshi_adapters.MoshiHashMapJsonAdapter
import com.lorberia.thrive.data.moshi_adapters.MoshiTimestampJsonAdapter
import com.lorberia.thrive.domain.usecase.SyncUseDataUserDataUseCase
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState
import com.lorberia.thrive.domain.usecase.home.RefreshGoalsUseCase
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import com.lorberia.thrive.domain.usecase.journey.JourneySwitchUseCase
import com.lorberia.thrive.domain.usecase.referral.CreateReceiverReferralUseCase
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase
import com.lorberia.thrive.domain.usecase.referral.SetupReferralUseCase
import com.lorberia.thrive.domain.usecase.subscription.RecordSubscriptionsUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetNextJourneyUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.engine.EventManager
import com.lorberia.thrive.engine.IEventManager
import com.lorberia.thrive.engine.RuleEngine
import com.lorberia.thrive.engine.domain.usecase.EventService
import com.lorberia.thrive.engine.domain.usecase.UIDService
import com.lorberia.thrive.engine.presenter.PresenterBuilder
import com.lorberia.thrive.helpers.performance.AppTrace
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.internet.ConnectionFlow
import com.lorberia.thrive.internet.ConnectionFlowImpl
import com.lorberia.thrive.service.PurchaseManager
import com.lorberia.thrive.store.SharedPrefManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.Date
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
@StabilityInferred(parameters = 0)
object CoreModule {

    /**
     * Unscoped, so each request builds a new Moshi. Moshi consults registered factories in the
     * order they are added and before its built-in adapters, so LenientFactory gets the first
     * chance at every type.
     */
    @Provides
    fun provideMoshi(): Moshi =
        Moshi.Builder().apply {
            add(LenientFactory.LENIENT_FACTORY)
            // Date values are read and written as RFC 3339 strings rather than as numeric epoch
            // values.
            add(Date::class.java, Rfc3339DateJsonAdapter())
            // nullSafe() makes a JSON null read as a null Timestamp and writes a null Timestamp as
            // JSON null, without ever calling MoshiTimestampJsonAdapter itself.
            add(Timestamp::class.java, MoshiTimestampJsonAdapter().nullSafe())
            // The HashMap and ArrayList factories are added after the Date and Timestamp adapters,
            // so those two types are matched before these factories are asked.
            add(MoshiHashMapJsonAdapter.FACTORY)
            add(MoshiArrayListJsonAdapter.FACTORY)
        }.build()

    /**
     * Scoped, so the first Moshi built is captured here and shared by every MoshiConverter
     * consumer, including ResourceProvider.
     */
    @Singleton
    @Provides
    fun provideMoshiConverter(moshi: Moshi): MoshiConverter = MoshiConverter(moshi)

    /**
     * Unscoped: every injection site gets its own ActivityHelper, so nothing held in one is
     * visible to another.
     */
    @Provides
    fun provideActivityHelper(): ActivityHelper = ActivityHelper()

    /**
     * One SharedPrefManager per app, built on the application context so it does not keep any
     * Activity alive.
     */
    @Singleton
    @Provides
    internal fun provideSharedPrefManager(@ApplicationContext context: Context): SharedPrefManager =
        SharedPrefManager(context)

    /**
     * A new ResourceProvider per injection, but all of them share the singleton MoshiConverter.
     */
    @Provides
    internal fun provideResource(
        @ApplicationContext context: Context,
        moshiConverter: MoshiConverter
    ): ResourceProvider = ResourceProvider(context, moshiConverter)

    /**
     * Unscoped: each consumer gets a separate ConnectionFlowImpl, each holding the application
     * context.
     */
    @Provides
    fun provideConnectionFlow(@ApplicationContext context: Context): ConnectionFlow =
        ConnectionFlowImpl(context)

    /**
     * Despite the method name, this binds PurchaseManager. One instance exists per app, and it
     * records subscriptions through the injected use case.
     */
    @Singleton
    @Provides
    fun provideSubscriptionManager(
        @ApplicationContext context: Context,
        recordSubscriptionsUseCase: RecordSubscriptionsUseCase
    ): PurchaseManager = PurchaseManager(context, recordSubscriptionsUseCase)

    /**
     * The binding is exposed only as IEventManager. A request for the concrete EventManager type
     * is not satisfied by this provider.
     */
    @Singleton
    @Provides
    fun provideEventManager(
        eventService: EventService,
        ruleEngine: RuleEngine,
        presenterBuilder: PresenterBuilder,
        uidService: UIDService
    ): IEventManager = EventManager(eventService, ruleEngine, presenterBuilder, uidService)

    /**
     * Unscoped binding of PerformanceTrace to a new AppTrace. provideFirebaseTraceHelper asks for
     * AppTrace itself, not PerformanceTrace, so it does not go through this provider.
     */
    @Provides
    fun provideFirebaseTraceImp(): PerformanceTrace = AppTrace()

    /**
     * Tracing follows Firebase Performance's collection setting.
     */
    @Singleton
    @Provides
    fun provideFirebaseTraceHelper(appTrace: AppTrace): PerformanceTracer =
        PerformanceTracer(appTrace, FirebaseTraceEnabled)

    /**
     * One AppDataModel per app. Arguments are passed by position in the order AppDataModel's
     * constructor declares them, so changing that constructor's parameter order needs the same
     * change here.
     */
    @Singleton
    @Provides
    fun provideAppDataModel(
        incrementSectionRankAndIdUseCase: IncrementSectionRankAndIdUseCase,
        getArticleTasksWithState: GetArticleTasksWithState,
        getMeditationTaskWithState: GetMeditationTaskWithState,
        getUserUseCase: GetUserUseCase,
        getNextJourneyUseCase: GetNextJourneyUseCase,
        getAllActiveJourneysUseCase: GetAllActiveJourneysUseCase,
        createReceiverReferralUseCase: CreateReceiverReferralUseCase,
        setupReferralUseCase: SetupReferralUseCase,
        journeySwitchUseCase: JourneySwitchUseCase,
        observeReferralUseCase: ObserveReferralUseCase,
        syncUseDataUserDataUseCase: SyncUseDataUserDataUseCase,
        refreshGoalsUseCase: RefreshGoalsUseCase,
        getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
        sharedPreferences: SharedPrefManager,
        connectionFlow: ConnectionFlow
    ): AppDataModel = AppDataModel(
        incrementSectionRankAndIdUseCase, getArticleTasksWithState, getMeditationTaskWithState,
        getUserUseCase, getNextJourneyUseCase, getAllActiveJourneysUseCase,
        createReceiverReferralUseCase, setupReferralUseCase, journeySwitchUseCase,
        observeReferralUseCase, syncUseDataUserDataUseCase, refreshGoalsUseCase,
        getUserJourneyByJourneyIdUseCase, sharedPreferences, connectionFlow
    )
}
