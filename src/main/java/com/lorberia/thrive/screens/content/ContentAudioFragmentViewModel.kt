/*
 * A view model for an audio player screen: it drives a media service connection and turns the
 * service's playback state and metadata into LiveData and StateFlow values for the screen. connect
 * must run first, because it registers the two observers, starts a 100 ms position poll on the
 * main looper and sets both connection fields. The playback-state observer writes the shared
 * playbackState field, which the poll and updateState then read. Task completion, journey progress
 * and tree planting run as coroutines on the application scope, so they keep going after the view
 * model is cleared. Failures from those calls go either to the app-wide no-internet handler or to
 * errorLiveData.
 */
package com.lorberia.thrive.screens.content

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.model.user.meditationsOn
import com.lorberia.thrive.domain.usecase.game.GetGameItemsUseCase
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.AddTaskByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userprogress.AddTaskInDayCompletionMap
import com.lorberia.thrive.domain.usecase.userprogress.UpdateUserDayProgressTaskUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.media.EMPTY_PLAYBACK_STATE
import com.lorberia.thrive.media.MusicServiceConnection
import com.lorberia.thrive.media.NOTHING_PLAYING
import com.lorberia.thrive.media.toUri
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.service.MediaServiceHelper
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class ContentAudioFragmentViewModel @Inject constructor() : BaseViewModel() {
    /**
     * Set only by connect, to the same object as musicServiceConnection. The observers read
     * metadata through this field. Reading it before connect throws
     * UninitializedPropertyAccessException.
     */
    lateinit var musicServiceConnectionInstance: MusicServiceConnection

    /**
     * Assigned last in connect. Transport controls, custom commands and onCleared all go through
     * this field, so none of them can run before connect.
     */
    lateinit var musicServiceConnection: MusicServiceConnection

    /**
     * The constructor takes no arguments. These use cases are field-injected, so they can be used
     * only on an instance that Hilt has built.
     */
    @Inject
    lateinit var updateUserDayProgressTaskUseCase: UpdateUserDayProgressTaskUseCase
    @Inject
    lateinit var addTaskByJourneyIdUseCase: AddTaskByJourneyIdUseCase
    @Inject
    lateinit var addTaskInDayCompletionMap: AddTaskInDayCompletionMap
    @Inject
    lateinit var getGameItemsUseCase: GetGameItemsUseCase
    @Inject
    lateinit var addTreeForestInfoUseCase: UpdateAndGetForestInfoUseCase


    /**
     * Details of the item currently playing, as shown on screen.
     */
    data class NowPlayingMetadata(
        val id: String,
        val title: String?,
        val subtitle: String?,
        val duration: Long,
        val time: String
    ) {
        companion object
    }

    /**
     * Starts false and is not written anywhere in this class.
     */
    val isPrepared = MutableStateFlow(false)

    /**
     * Holds the latest state seen by playbackStateObserver. The position poll and updateState read
     * it on the main thread, and it stays EMPTY_PLAYBACK_STATE until the first callback arrives.
     */
    var playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE

    /**
     * Holds the raw PlaybackStateCompat state code, or 99 for a stopped player while the extended
     * meditation flag is on. connect resets it to 0.
     */
    val playbackStateCode =  MutableStateFlow<Int>(0)
    val playerState: MutableStateFlow<Int> get() = playbackStateCode

    /**
     * Written only with postValue, so an observer sees the new metadata on a later main-loop pass.
     */
    val nowPlaying = MutableLiveData<NowPlayingMetadata>()
    val nowPlayingMetadata: MutableLiveData<NowPlayingMetadata> get() = nowPlaying

    /**
     * postValue inside apply means value stays null until the main looper handles the post.
     */
    val duration = MutableLiveData<Long>().apply {
       postValue(0)
    }

    val isPlaying  = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    /**
     * The playback position in milliseconds, polled every 100 ms while this view model is active.
     */
    val mediaPositionLiveData = MutableLiveData<Long>().apply {
        postValue(0L)
    }
    val mediaPosition: MutableLiveData<Long> get() = mediaPositionLiveData

    /**
     * True while the fragment downloads the meditation audio.
     */
    val isDownloading = MutableStateFlow(false)

    /**
     * Cleared in onCleared, which ends the self-rescheduling loop in checkPlaybackPosition.
     */
    private var isActive = true
    /**
     * Bound to the main looper, so the position poll and its LiveData comparison run on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs for every playback state the service emits, and once immediately on registration
     * because observeForever delivers the current value.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        playbackState = it

        // Metadata is read here rather than taken from the callback, so the title and duration
        // come from whatever the service reports as playing now.
        val metadata = musicServiceConnectionInstance.nowPlaying.value ?: NOTHING_PLAYING
        // A stopped player reports code 99 while the extended meditation feature is enabled
        if (playbackState.state == PlaybackStateCompat.STATE_STOPPED &&
            (SharedPrefManager.getInstance().preferences.getBoolean("KEY_ENABLE_EXTENDED_MED_FEATURE_FLAG", false) ||
                    ThriveApplication.getRemoteConfig(ThriveApplication.getAppContext()).getBoolean("KEY_ENABLE_EXTENDED_MED_FEATURE_FLAG"))) {
                playbackStateCode.value = 99
                return@Observer
            }
        playbackStateCode.value =  playbackState.state


        // Metadata is published only when it has a nonzero duration and a media id, so placeholder
        // metadata without them never reaches the screen.
        if (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0L && metadata.getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            val id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!
            val title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim()
            val subtitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?.trim()
            val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            val rawMinutes = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            val durationInSeconds = (rawMinutes / 1000.0).toInt()
            val minutes = durationInSeconds / 60

            // A negative duration is labelled Unknown.
            val displayDuration = if (duration <0) {
                "Unknown"
            } else {
                "Formatted String"
            }

            nowPlaying.postValue(
                NowPlayingMetadata(
                    id,
                    title,
                    subtitle,
                    duration,
                    displayDuration
                )
            )
        }


        // Buffering counts as playing, so isPlaying stays true while the player loads audio after
        // a play request.
        isPlaying.postValue(
            when (playbackState.state) {
                PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_PLAYING ->
                    true
                else -> false
            }
        )
    }

    /**
     * Publishes screen metadata under the same rule as the playback-state observer, but fires on
     * metadata changes alone, for example when the track switches without a state change.
     */
    private val metadataObserver = Observer<MediaMetadataCompat> {
        val metadata = it
        if (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0L && metadata.getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            val id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!
            val title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim()
            val subtitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?.trim()
            val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            val rawMinutes = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            val durationInSeconds = (rawMinutes / 1000.0).toInt()
            val minutes = durationInSeconds / 60

            val displayDuration = if (duration <0) {
                "Unknown"
            } else {
                "Formatted String"
            }

            nowPlaying.postValue(
                NowPlayingMetadata(
                    id,
                    title,
                    subtitle,
                    duration,
                    displayDuration
                )
            )
        }
    }

    /**
     * Starts two independent writes: the user-progress update and, in a second coroutine, the day
     * completion map entry. They run concurrently with no ordering, and both live on the
     * application scope, so leaving the screen does not cancel them.
     */
    fun addTaskCompletion(task: BaseTaskModel,
                          journeyId: String,
                          journeySectionId: String,
                          journeyDay: Int,
                          progress: Long,
                          totalDuration: Int,
                          isFromGoals: Boolean){

        addTaskToUserProgress(task, journeyDay, journeyId, journeySectionId, progress, totalDuration, isFromGoals)

        // The IO dispatcher keeps the use-case call off the main thread.
        ThriveApplication.appScope.launch(Dispatchers.IO) {
            // The journey id goes in as the goal only for a task done from goals.
            val result = addTaskInDayCompletionMap.invoke(
                AddTaskInDayCompletionMap.Params(
                    CurrentUserIdProvider.getCurrentUserId(),
                    journeyDay,
                    "MEDITATION",
                    0,
                    3,
                    totalDuration,
                    goal = if (isFromGoals) journeyId else null
                )
            )
            // Only the failure branch has an effect. The success branch and the trailing
            // dataOrNull evaluate values that are then dropped.
            when (result) {
                is Result.Failure -> {
                    // A no-internet failure goes to the application-wide handler instead of this
                    // view model's errorLiveData, so it reaches the app even if this screen is
                    // gone.
                    if (result.exception == AtomException.NoInternetException) {
                        ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                    } else {
                        errorLiveData.postValue(result.exception)

                    }
                }
                is Result.Success -> {
                    result.data
                }
                else -> {}
            }
            result.dataOrNull()
        }
    }

    /** The guided player's completion: [addTaskCompletion] for the player's path, which a played task has. */
    fun completeTask(task: BaseTaskModel, journeyId: String?, journeySectionId: String, journeyDay: Int,
                     progress: Long, totalDuration: Int, isFromGoals: Boolean) =
        addTaskCompletion(task, requireNotNull(journeyId), journeySectionId, journeyDay, progress, totalDuration, isFromGoals)

    /** The guided player's journey update: [addTaskToUserJourney] for the player's path. */
    fun updateJourneyProgress(task: BaseTaskModel, journeyId: String?, sectionIndex: Int, isCompleted: Boolean) =
        addTaskToUserJourney(task, requireNotNull(journeyId), sectionIndex, isCompleted)

    /**
     * task.id must be non-null. Otherwise the !! throws inside the launched coroutine and the
     * journey update is never sent. The user id is taken from FirebaseAuth at launch time.
     */
    fun addTaskToUserJourney(task: BaseTaskModel,
                             journeyId: String, sectionIndex : Int,
                             isCompleted: Boolean){

        ThriveApplication.appScope.launch(Dispatchers.IO) {
            val result = addTaskByJourneyIdUseCase.invoke(
                AddTaskByJourneyIdUseCase.Params(
                    task.id!!,
                    journeyId,
                    task.journeyDuration,
                    FirebaseAuth.getInstance().currentUser?.uid.toString(),
                    sectionIndex,
                    task.journeySectionRank,
                    isCompleted
            )
            )
            // Errors are split the same way as in addTaskCompletion: no-internet goes app-wide,
            // and everything else goes to errorLiveData.
            when (result) {
                is Result.Failure -> {
                    if (result.exception == AtomException.NoInternetException) {
                        ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                    } else {
                        errorLiveData.postValue(result.exception)

                    }
                }
                is Result.Success -> {
                    result.data
                }
                else -> {}
            }
            result.dataOrNull()
        }

    }


    /**
     * Writes one task entry into the user's day progress under the field path tasks.<id>; for
     * example, task id m42 gives tasks.m42. Article tasks are tagged ARTICLE and every other task
     * MEDITATION.
     */
    private fun addTaskToUserProgress(task: BaseTaskModel,
                              journeyDay: Int,
                              journeyId: String,
                              sectionId: String,
                              progress: Long,
                              totalDuration: Int,
                              isFromGoals: Boolean){
        ThriveApplication.appScope.launch(Dispatchers.IO) {
            val result = updateUserDayProgressTaskUseCase.invoke(
                UpdateUserDayProgressTaskUseCase.Params(
                    FirebaseAuth.getInstance().currentUser?.uid.toString(),
                    journeyDay,
                    "tasks.${task.id}",
                    UserProgressTaskModel(
                        journeyId,
                        sectionId,
                        totalDuration,
                        task.rank.toInt(),
                        task.title,
                        if (task is ArticleTaskModel) "ARTICLE" else "MEDITATION",
                        progress,
                        isFromGoals = isFromGoals
                    ).apply {
                        // The id is set after construction, so the stored model carries the task's
                        // id next to the constructor fields.
                        this.id = task.id
                    }
                )
            )
            when (result) {
                is Result.Failure -> {
                    if (result.exception == AtomException.NoInternetException) {
                        ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                    } else {
                        errorLiveData.postValue(result.exception)

                    }
                }
                is Result.Success -> {
                    result.data
                }
                else -> {}
            }
            result.dataOrNull()
        }
    }


    /**
     * Builds the view model through its no-argument constructor, outside Hilt.
     */
    class Factory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ContentAudioFragmentViewModel() as T
        }
    }

    /** The guided player's day completion: the day's tree, [plantTree]. */
    fun updateDayCompletion(journeyDay: Int, meditationsByDay: Map<String, Map<String, Float>>) =
        plantTree(journeyDay, meditationsByDay)

    /**
     * Keys must be numeric strings, because toInt throws NumberFormatException inside the
     * coroutine otherwise. The sorted map goes to meditationsOn, and shouldPlant is true only when
     * that returns 0 for journeyDay.
     */
    fun plantTree(journeyDay: Int, meditationsByDay: Map<String, Map<String, Float>>) {
        ThriveApplication.appScope.launch {
            val meditationsByDayInInt = meditationsByDay.mapKeys { it.key.toInt() }.toSortedMap()
            val completedMeditations = meditationsByDayInInt.meditationsOn(journeyDay)
            val result = addTreeForestInfoUseCase.invoke(
                UpdateAndGetForestInfoUseCase.Params(isCompleted = true, shouldPlant = completedMeditations == 0)
            )
            // Only the no-internet failure has an effect here. Other failures and the success data
            // are evaluated and dropped.
            when (result) {
                is Result.Failure -> {
                    if (result.exception == AtomException.NoInternetException) {
                        ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                    } else {
                        result.exception

                    }
                }
                is Result.Success -> {
                    result.data
                }
                else -> {}

            }
        }
    }

    /**
     * The opt-in is required for typeOf(...).javaType, which builds the List<ShopItem> type handed
     * to the JSON converter.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getShopItems(): Result<List<ShopItem>> {
        val result = getGameItemsUseCase.invoke(
            BaseUseCase.Parameters()
        )
        // This first pass only posts the no-internet error. The returned Result is built by the
        // second when.
        when (result) {
            is Result.Failure -> {
                if (result.exception == AtomException.NoInternetException) {
                    ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                } else {
                    result.exception
                }
            }
            is Result.Success -> {
                result.data
            }
            else -> {}
        }
        // Any exception thrown while converting, such as JSON that does not fit ShopItem, becomes
        // Result.failed instead of propagating to the caller.
        return try {
            when (result) {
                is Result.Success -> {
                    // Converts the loaded items to shop items through a JSON round trip
                    val moshiConverter = MoshiConverter.getInstance()
                    // Serializing with the Any adapter and parsing the JSON back re-types whatever
                    // list the use case returned into ShopItem objects.
                    val json = moshiConverter.moshi.adapter(Any::class.java).toJson(result.data)
                    Result.Success(moshiConverter.convertFromJson(json, typeOf<List<ShopItem>>().javaType))
                }
                is Result.Failure -> Result.Failure(result.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

    /**
     * observeForever registrations are not tied to a lifecycle, so they must be removed here. This
     * works only because connect already pointed both connection fields at the same object. The
     * service is also asked to clear its queue, and the position poll stops on its next tick.
     */
    override fun onCleared() {
        super.onCleared()
        musicServiceConnection.playbackState.removeObserver(playbackStateObserver)
        musicServiceConnection.nowPlaying.removeObserver(metadataObserver)
        musicServiceConnection.sendCommand(Bundle(), "com.lorberia.thrive.service.clearQueue")
        isActive = false

    }

    fun pause() {
        val pause = musicServiceConnection.transportControls
        pause?.pause()
    }

    /**
     * Waits 200 ms, then polls isPrepared every 200 ms on IO with no upper bound. Only
     * cancellation of viewModelScope ends an endless wait. A speed of 0.0f leaves the current
     * speed unchanged; any other value is sent before playFromUri.
     */
    fun playMediaWithSpeed(metadata: MediaMetadataCompat, speed : Float) {
        viewModelScope.launch{
            withContext(Dispatchers.IO) {
                delay(200)
                Timber.d("playMedia: Waiting for player to get prepared")
                while (musicServiceConnection.isPrepared.value != true) {
                    delay(200)
                    Timber.d("playMedia: Waiting for player to get prepared")
                }
            }
            // The speed command is sent before the play request, so playback begins at the new
            // rate.
            if (speed != 0.0f) setPlaybackSpeed(speed)
            val playbackStartBundle = Bundle()
            playbackStartBundle.putParcelable("current_playing_metdata", metadata)
            musicServiceConnection.transportControls?.playFromUri(
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri(), playbackStartBundle
            )
        }

    }

    /**
     * Acts as a play/pause toggle when the item is already the prepared one, and as a fresh start
     * otherwise. The speed is always reset to 1.0f first. The wait for preparation is skipped when
     * the service is already prepared.
     */
    fun playMedia(metadata: MediaMetadataCompat, pauseAllowed: Boolean = true , user_flow : String?, meditationSessionName : String?,journeyDay : Int, meditationStatus : String?) {
        viewModelScope.launch{
            if (musicServiceConnection.isPrepared.value != true) {
                withContext(Dispatchers.IO) {
                    delay(200)
                    Timber.d("playMedia: Waiting for player to get prepared")
                    while (musicServiceConnection.isPrepared.value != true) {
                        delay(200)
                        Timber.d("playMedia: Waiting for player to get prepared")
                    }
                }
            }

            val nowPlaying = musicServiceConnection.nowPlaying.value
            val transportControls = musicServiceConnection.transportControls

            // This local is true when the player is buffering, playing or paused, meaning it
            // already holds a loaded item. It differs from the connection's isPrepared flag.
            val isPrepared = musicServiceConnection.playbackState.value
                ?.run {
                    state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING ||
                            state == PlaybackStateCompat.STATE_PAUSED
                } ?: false

            // The event properties are shared by the pause and start analytics events.
            val map=  mutableMapOf<String, Any?>()
            map.put("meditationSessionName", meditationSessionName)
            map.put("journeyDay", journeyDay)
            map.put("meditationStatus", meditationStatus)
            setPlaybackSpeed(1.0f)

            // A matching media id on a loaded player means the tap refers to the current item, so
            // the tap toggles playback instead of restarting from the URI.
            if (isPrepared &&
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ==
                nowPlaying?.getString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID
                )
            ) {
                musicServiceConnection.playbackState.value?.let { playbackState ->
                    when (playbackState.state) {

                        // With pauseAllowed false, a tap on the playing item does nothing.
                        PlaybackStateCompat.STATE_PLAYING ->
                            if (pauseAllowed) {
                                Timber.d("playMedia: Requesting TransportControls.pause from a viewmodel")
                                transportControls?.pause()
                                AnalyticsManager.trackEventWithProperties("uC_playMeditationScreen_pause", map)
                                // A failure in the interruption event is swallowed, so the pause
                                // request above still stands.
                                try {
                                    AnalyticsManager.trackEvent("MEDITATION_INTERRUPTED")
                                }catch (e: Exception){

                                }
                            }
                        PlaybackStateCompat.STATE_BUFFERING ->
                            if (pauseAllowed) {
                                Timber.d("playMedia: Requesting TransportControls.pause from a viewmodel")
                                transportControls?.pause()
                                AnalyticsManager.trackEventWithProperties("uC_playMeditationScreen_pause", map)
                                try {
                                    AnalyticsManager.trackEvent("MEDITATION_INTERRUPTED")
                                }catch (e: Exception){

                                }
                            }
                        else -> if ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L) || (playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && playbackState.state == PlaybackStateCompat.STATE_PAUSED)) {
                            Timber.d("playMedia: Requesting TransportControls.play from a viewmodel's when")
                            transportControls?.play()
                        } else {
                            Log.w(
                                "ContentAudioFragmentVM", "playMedia: Playable item clicked but neither play nor pause are enabled!" +
                                        " (mediaId=${metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)})"
                            )
                        }
                    }
                }
            } else {
                // Covers a different item or an unloaded player. The service gets the full
                // metadata and the user_flow string in the start bundle.
                Timber.d("playMedia: Requesting TransportControls.play from a viewmodel")
                val playbackStartBundle = Bundle()
                playbackStartBundle.putParcelable("current_playing_metdata", metadata)
                playbackStartBundle.putString("user_flow", user_flow)

                transportControls?.playFromUri(
                    metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri(), playbackStartBundle
                )

                AnalyticsManager.trackEventWithProperties("uC_playMeditationScreen_start", map)
        }
        }


    }

    /**
     * Stops the player; does nothing before connect has run.
     */
    fun stopPlayback() {
        if (!::musicServiceConnection.isInitialized) return
        musicServiceConnection.transportControls?.stop()
    }

    /**
     * A locked tree picked in the player's pager: this view model holds no pick of its own (the player's tree is the
     * one queued in preferences, which stays), so nothing is cleared.
     */
    fun clearSelection() {}

    /**
     * The position is in milliseconds, matching PlaybackStateCompat positions.
     */
    fun seekTo(position: Long) {
        val seek= musicServiceConnection.transportControls
        seek?.seekTo(position)
    }

    /**
     * Sent as a custom service command with the float under its own key; 1.5f, for example, asks
     * for one and a half times normal speed.
     */
    fun setPlaybackSpeed(speed: Float) {
        musicServiceConnection.sendCommand(
            Bundle().apply {
                putFloat("com.lorberia.thrive.service.playbackSpeed", speed)
            },
            "com.lorberia.thrive.service.setPlaybackSpeed"
        )
    }

    fun skipToNext() {
        val seek= musicServiceConnection.transportControls
        seek?.skipToNext()
    }

    fun skipToPrevious() {
        musicServiceConnection.transportControls?.skipToPrevious()
    }

    /**
     * Publishes the playing state again from the last playback state, so a screen that comes back
     * shows play or pause as the player has it.
     */
    fun updateState() {
        isPlaying.postValue(
            playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                playbackState.state == PlaybackStateCompat.STATE_PLAYING
        )
    }

    /** The guided player's name for [connect]; the JVM name keeps clear of the property's setter. */
    @JvmName("connectMusicService")
    fun setMusicServiceConnection(serviceConnection: MusicServiceConnection) = connect(serviceConnection)

    /**
     * The steps must run in this order, and on the main thread because setting a LiveData value
     * requires it. Resetting the service state to EMPTY_PLAYBACK_STATE before registering means
     * the observer's immediate first callback sees an empty state, not one left over from an
     * earlier session. The poll starts before musicServiceConnection is set, and its first tick
     * comes 100 ms later.
     */
    fun connect(serviceConnection: MusicServiceConnection) {
        musicServiceConnectionInstance = serviceConnection

        playbackStateCode.value = 0

                musicServiceConnectionInstance.playbackState.value = EMPTY_PLAYBACK_STATE
                musicServiceConnectionInstance.playbackState.observeForever(playbackStateObserver)
                musicServiceConnectionInstance.nowPlaying.observeForever(metadataObserver)
                checkPlaybackPosition()

                    musicServiceConnection = serviceConnection

    }

    /**
     * Reschedules itself every 100 ms on the main handler until isActive turns false.
     */
    private fun checkPlaybackPosition(): Boolean = handler.postDelayed({
        // While playing, the position moves on from the last reported one by the elapsed time
        // times the playback speed.
        val currPosition = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            // For example, position 10000 reported 500 ms ago at speed 1.5 gives 10000 + 500 × 1.5
            // = 10750.
            val timeDelta = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
            (playbackState.position + (timeDelta * playbackState.playbackSpeed)).toLong()
        } else {
            playbackState.position
        }
        // A new value is posted only when it differs from the current one, so a paused player does
        // not wake observers every 100 ms.
        if (mediaPositionLiveData.value != currPosition) mediaPositionLiveData.postValue(currPosition)
        if (isActive) checkPlaybackPosition()
    }, 100L)

    /**
     * Reads the local file's duration in milliseconds on IO and posts it to
     * MediaServiceHelper.positionLiveData, or posts 0 when the file has no duration key.
     * runCatching swallows any failure, such as an unreadable file, so in that case nothing is
     * posted.
     */
    fun syncMediaMetadata(localFile :File) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(ThriveApplication.getAppContext(), Uri.fromFile(localFile))
                MediaServiceHelper.positionLiveData.postValue(
                    retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION
                    )?.toLong() ?: 0L
                )
            }
        }

    }
}
