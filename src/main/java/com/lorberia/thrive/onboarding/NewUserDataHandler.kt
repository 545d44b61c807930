/*
 * Holds the global onboarding state for a newly signed-up user and prepares that user's first
 * data. At app start, load1stMedFromAssets builds the first meditation task from bundled JSON and
 * posts it to localDataLiveData right away. A background coroutine waits for a signed-in Firebase
 * user and then fetches that task's content and prefetches its rewards. When the sign-up payload
 * arrives, parseNewUserData registers the device's push token, saves the user and journeys
 * locally, and stores newUserData. It then loads progress metadata, initialises cohorts and, if
 * fetchHomeTasksUseCase has been assigned, fetches home tasks with that newUserData.
 */
package com.lorberia.thrive.onboarding

import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.cohorts.CohortManager
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.data.source.local.UserJourneysLocalDataSource
import com.lorberia.thrive.data.source.local.UserLocalDataSource
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.cohort.GetAllAvailableCohortsUseCase
import com.lorberia.thrive.domain.usecase.home.FetchHomeTasksUseCase
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase
import com.lorberia.thrive.domain.usecase.rewards.PrefetchRewardsUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.models.accounts.ChannelStatus
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.store.user.ChannelStore
import io.intercom.android.sdk.push.IntercomPushClient
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A process-wide singleton, so its flags and LiveData are shared by every caller; the flags are
 * plain vars with no synchronisation.
 */
object NewUserDataHandler {
    //state properties
    var isOnboardingComplete = false
    // True in the session in which this device set up the new user.
    var isFirstSession = false

    var isJourneyLoaded = false

    // The onboarding meditation is running (cleared when a content flow opens)
    var isOnboardingActive = false

    // Onboarding hints are shown (only for the onboarding meditation)
    var showOnboardingHints = false

    // Home observes the new user's data
    var isObserving = false

    /**
     * Assigned from outside; parseNewUserData checks isInitialized before using it, so the
     * home-task fetch is skipped when it was never set.
     */
    lateinit var fetchHomeTasksUseCase: FetchHomeTasksUseCase

    //local data backing
    val localDataBacking : MutableLiveData<LocalData?> = MutableLiveData<LocalData?>(null)

    /**
     * The same LiveData instance as localDataBacking under another name, not a copy, so a value
     * set on either is seen through both.
     */
    val localDataLive = localDataBacking

    /**
     * Set only by parseNewUserData after a successful parse; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newUserData: NewUserData

    /**
     * This is the LiveData that load1stMedFromAssets posts to; it is separate from
     * localDataBacking, which receives nothing shown here.
     */
    val localDataLiveData: MutableLiveData<LocalData?> = MutableLiveData(null)

    //==============================================================================================//

    /** Run at application start: loads the first meditation for a new user's onboarding. */
    fun initialize() = load1stMedFromAssets()

    //load the first meditation from the bundled json assets
    fun load1stMedFromAssets() {
        // Both assets are read in full on the calling thread, so a missing file throws IOException
        // out of initialize().
        val assets = ThriveApplication.getInstance().assets
        val journeyJson =
            assets.open("default_journey.json").bufferedReader().use {
                it.readText()
            }
        val medJson =
            assets.open("first_med_section_production.json").bufferedReader().use {
                it.readText()
            }
        val converter = MoshiConverter.getInstance()
        // A null parse result becomes an IllegalArgumentException instead of a null passed into
        // the task model.
        val section = converter.moshi.adapter(
            JourneysModel::class.java
        ).fromJson(journeyJson)
            ?: throw IllegalArgumentException("Required value was null.")
        val taskSection = converter.moshi.adapter(
            JourneysSectionModel::class.java
        ).fromJson(medJson) ?: throw IllegalArgumentException("Required value was null.")
        // Only the first entry of the section's task map is used; an empty map throws
        // NoSuchElementException here.
        val sectionTask = requireNotNull(taskSection.tasks.values.first())

        // The task is built LOCKED with section rank 1 and carries the whole default journey, so
        // observers get a complete task before any network call.
        val task = MeditationTaskModel(
            durationMin = sectionTask.durationMin,
            rank = sectionTask.rank,
            title = sectionTask.title,
            journeysModel = section,
            journeySectionId = taskSection.id ?: "unknown",
            id = sectionTask.id ?: throw Exception("Med task Id cannot be null"),
            journeySectionRank = 1L,
            state = State.LOCKED,
            variants = sectionTask.variants,
            voices = sectionTask.voices
        )

        // Network work is started here but not awaited, so the posted LocalData never depends on
        // login or connectivity.
        ThriveApplication.applicationScope.launch {
            launch(Dispatchers.IO) {
                //wait for login
                withContext(Dispatchers.IO) {
                    // Polls every 150 ms with no time limit; the coroutine stays suspended until a
                    // Firebase user with a uid exists.
                    while (FirebaseAuth.getInstance().currentUser?.uid == null) {
                        Timber.d("Waiting for user to login")
                        delay(150)
                    }
                }
                //uid of the logged in user
                val firebaseIDToken: String = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
                // Fetches the task's content once a user exists. Only the no-internet failure
                // triggers a visible notice; other results are evaluated and dropped.
                ThriveApplication.getInstance().taskContentUseCase.invoke(
                    GetTaskContentUseCase.Params(
                        "${task.id}"
                    )
                ).let {
                    when (it) {
                        is Result.Failure ->
                            if (it.exception == AtomException.NoInternetException) {
                                ThriveApplication.notifyNoInternet(AtomException.NoInternetException)
                            } else {
                                it.exception
                            }
                        is Result.Loading -> {}
                        is Result.Success -> it.data
                    }
                }

                // Prefetches rewards for the single onboarding task id, handling the result the
                // same way as the content fetch.
                ThriveApplication.getInstance().prefetchRewardsUseCase.invoke(
                    PrefetchRewardsUseCase.Params(
                        listOf(
                            "${task.id}"
                        )
                    )
                ).let {
                    when (it) {
                        is Result.Failure ->
                            if (it.exception == AtomException.NoInternetException) {
                                ThriveApplication.notifyNoInternet(AtomException.NoInternetException)
                            } else {
                                it.exception
                            }
                        is Result.Loading -> {}
                        is Result.Success -> it.data
                    }
                }
            }
        }
        // postValue is allowed from any thread and delivers on the main thread; this runs right
        // after the launch, before the coroutine's network calls finish.
        localDataLiveData.postValue(LocalData(task, section))
    }

    //parse user model from the payload
    @Throws(AtomException.NewUserDataParseException::class)
    fun parseNewUserData(
        payload: Any?,
        getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
        fetchAllAvailableCohortsUseCase: GetAllAvailableCohortsUseCase,
        userJourneysLocalDataSource: UserJourneysLocalDataSource,
        userLocalDataSource: UserLocalDataSource,
    ) {
        //retrieve the FCM token for the device and register it
        FirebaseMessaging.getInstance().token.addOnFailureListener { Timber.e(it) }.addOnSuccessListener { token ->
            IntercomPushClient().sendTokenToIntercom(
                ThriveApplication.getInstance(), token
            )
            // The token callback runs asynchronously, so parsing below continues without waiting
            // for token registration.
            val deviceId = Utils.getAndroidId(ThriveApplication.getAppContext())
            ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                // Each successful token delivery saves a Channel with a fresh random id, tied to
                // the current Firebase uid and marked logged-in.
                ChannelStore.getInstance().saveChannel(
                    Channel(
                        id = UUID.randomUUID().toString(),
                        deviceID = deviceId,
                        deviceToken = token,
                        uid = "${FirebaseAuth.getInstance().uid}",
                        status = ChannelStatus.LOGGED_IN.toString()
                    )
                )
            }
        }

        // These flags are set before the payload is checked, so they are already true even if the
        // method returns early or throws below.
        SharedPrefManager.getInstance().setNewSignUp(true)
        isFirstSession = true
        //data from payload
        val payloadData = (payload as Map<*, *>)["data"] ?: return
        //convert, map, set
        val data: ResultData
        // A payload that is not a Map throws ClassCastException before this point. A map without a
        // "data" key makes the method return with no user data set.
        val newUser: UserModel
        val userArticleJourney: UserJourneyModel
        val userMeditationJourney: UserJourneyModel
        //parse & save  user data
        val converter = MoshiConverter.getInstance()
        try {
            // The untyped payload is written back to JSON with the Any adapter and then read as
            // ResultData, turning loose maps into typed fields.
            data = converter.moshi.adapter(ResultData::class.java)
                .fromJson(converter.moshi.adapter(Any::class.java).toJson(payloadData))
                ?: throw IllegalArgumentException("Required value was null.")
            //save model
            runCatching {
                // Local saving runs on the IO dispatcher without being awaited, so the rest of the
                // parse continues while the user and each journey are written.
                ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                    data.userObject.let {
                        userLocalDataSource.updateUser(it)
                    }
                    data.userJourneys.forEach {
                        userJourneysLocalDataSource.createUserJourney(it)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception thrown inside the try surfaces to callers only as
            // NewUserDataParseException.
            ex.printStackTrace()
            throw AtomException.NewUserDataParseException
        }
        //map active reference by journey type
        val activeReferenceMap: HashMap<JourneyTypeModel, String?> = hashMapOf()
        // Journey type keys are mapped through JourneyTypeModel.getType; if two keys map to the
        // same type, the later entry overwrites the earlier.
        data.userObject.active.forEach { (k, v) ->
            activeReferenceMap[JourneyTypeModel.getType(k)] = v
        }
        //build the user model
        newUser = UserModel(
            active = activeReferenceMap,
            createdAtMs = data.userObject.createdAtMs,
            darkModeStatus = data.userObject.darkModeStatus,
            name = data.userObject.name,
            email = data.userObject.email,
            id = data.userObject.id,
            startDate = data.userObject.startDate.toDate(),
            uid = data.userObject.uid,
            updatedAtMs = data.userObject.updatedAtMs,
            userZoneId = data.userObject.userZoneId,
            userPreferences = data.userObject.userPreferences.toMutableMap(),
            userMeditationPrefTime = data.userObject.userMeditationPrefTime,
            utcOffset = data.userObject.utcOffset,
            photoUrl = data.userObject.photoUrl,
            subscriber = data.userObject.subscriber,
            articleCohortStatus = converter.convertFromJson(
                converter.moshi.adapter(Any::class.java).toJson(data.userObject.articleCohortStatus),
                ArticleCohortStatus::class.java
            ) as ArticleCohortStatus,
        )
        //one article journey and one meditation journey
        userArticleJourney = converter.convertFromJson(
            converter.moshi.adapter(Any::class.java).toJson(
                data.userJourneys.first { it.type == "ARTICLE" }
            ),
            UserJourneyModel::class.java
        ) as UserJourneyModel
        // first throws NoSuchElementException if no journey has type "MEDITATION" (or "ARTICLE"
        // above). This is outside the try, so it is not turned into NewUserDataParseException.
        userMeditationJourney = converter.convertFromJson(
            converter.moshi.adapter(Any::class.java).toJson(
                data.userJourneys.first { it.type == "MEDITATION" }
            ),
            UserJourneyModel::class.java
        ) as UserJourneyModel
        //set data
        newUserData = NewUserData(newUser, userArticleJourney, userMeditationJourney)
        //retrieve user progress meta data, then init cohorts
        ThriveApplication.applicationScope.launch {
            // Runs on the application scope with the uid taken from the parsed payload; the result
            // may be null, hence the safe call below.
            val metaDataResult = getUserProgressMetaDataUseCase.invoke(
                GetUserProgressMetaDataUseCase.Params(
                    newUser.uid
                )
            )
            // A failure is only reported when it is the no-internet case. Any result other than
            // success stops here, so cohorts are not initialised without metadata.
            metaDataResult?.let {
                when (it) {
                    is Result.Failure ->
                        if (it.exception == AtomException.NoInternetException) {
                            ThriveApplication.notifyNoInternet(AtomException.NoInternetException)
                        } else {
                            it.exception
                        }
                    is Result.Loading -> {}
                    is Result.Success -> it.data
                }
            }
            // Cohorts and home tasks depend on the metadata, so any non-success result stops the
            // chain here.
            if (metaDataResult !is Result.Success) return@launch
            CohortManager.initCohorts(
                userModel = newUser,
                userProgressMetaData = metaDataResult.requireData(),
                getAllAvailableCohortsUseCase = fetchAllAvailableCohortsUseCase
            ) {
                // This callback runs once CohortManager finishes initialising cohorts, so the home
                // tasks are fetched after cohort assignment.
                if (::fetchHomeTasksUseCase.isInitialized) {
                    ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                        //fetch the latest tasks
                        val homeResult = fetchHomeTasksUseCase.invoke(
                            FetchHomeTasksUseCase.Params(
                                newUserData
                            )
                        )
                         // As with the other calls, a failure triggers a notice only for the
                         // no-internet case, and the fetched data is not used here.
                         homeResult?.let {
                            when (it) {
                                is Result.Failure ->
                                    if (it.exception == AtomException.NoInternetException) {
                                        ThriveApplication.notifyNoInternet(AtomException.NoInternetException)
                                    } else {
                                        it.exception
                                    }
                                is Result.Loading -> {}
                                is Result.Success -> it.data
                            }
                        }
                    }
                }
            }
        }
    }
}
