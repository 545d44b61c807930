/*
 * Downloads meditation audio from an ordered list of candidate URIs and acts on the result. A
 * finished download builds media-session metadata, enables the player and may start playback. A
 * failure does one of three things: it shows the no-internet dialog, moves on to the next URI, or
 * logs the failure and shows the retry state. A file that is missing or still pending starts the
 * download again from the first URI.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.view.View
import android.view.WindowManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.isNetworkError
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.store.SharedPrefManager
import java.io.File
import java.io.IOException
import java.util.HashMap
import kotlin.UninitializedPropertyAccessException
import timber.log.Timber

/**
 * Downloads the audio at uris[tryCount] and routes the result to playback setup or failure handling.
 */
internal suspend fun ContentAudioFragment.initAudioBody(uris: List<String>, tryCount: Int, isRetry: Boolean, url: String?) {
    setDownloading(true)
    val fileManager = FirebaseFileManger
    // tryCount must index into uris. Loading results leave the downloading state set, so only a
    // Success or Failure result moves the screen on.
    when (val audioFile = fileManager.getAudio(uris[tryCount])) {
        is Result.Success -> handleAudioFileReady(audioFile.data, uris, tryCount, isRetry, fileManager)
        is Result.Failure -> routeDownloadFailure(audioFile.exception, uris, tryCount, isRetry, url)
        is Result.Loading.FromNetwork -> Unit
        is Result.Loading.FromCache -> Unit
    }
}

/**
 * Post-download success: set media metadata, bind views and start playback when requested.
 */
internal fun ContentAudioFragment.handleAudioFileReady(file: File, uris: List<String>, tryCount: Int, isRetry: Boolean, fileManager: FirebaseFileManger.Companion) {
    // On a retry, hasPlaybackError is armed so that playback starts on its own once the file is
    // ready and the current shop item is available; the flag is then cleared.
    hasPlaybackError = isRetry
    setDownloading(false)
    val downloadedFile = fileManager.getAudioFile(uris[tryCount])
    val currentShopItem = circularAdapter?.getItemAt(binding.vpTrees.currentItem)
    // When there is no adapter or no item at the pager position, the item counts as available.
    val isItemAvailable = currentShopItem?.let { Utils.isShopItemAvailable(it) } ?: true

    // A file listed in pendingDownloads is treated like a missing one, so partly written audio is
    // never handed to the retriever or player.
    if (downloadedFile.exists() && !fileManager.pendingDownloads.containsKey(downloadedFile)) {
        // Any failure while reading or building metadata is reported through handleError as a
        // source error wrapping an IOException, and setup continues below regardless.
        kotlin.runCatching {
            val metadataRetriever = MediaMetadataRetriever()
            metadataRetriever.setDataSource(
                ThriveApplication.appContext(),
                Uri.fromFile(downloadedFile),
            )
            // The stored journey title becomes the artist, or an empty string if none is saved;
            // the flow's own title becomes the track title.
            val title = SharedPrefManager.getInstance().sharedPreferences.getString("JOURNEY_TITLE", "")
            mediaMetadata = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "1")
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, audioFlowData?.title)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, title)
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, Uri.fromFile(downloadedFile).path)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, R.drawable.icon.toString())
            }.build()
            viewModel.syncMediaMetadata(downloadedFile)
        }.onFailure { handleError(ExoPlaybackException.createForSource(IOException(it), 1004)) }
        downloadedFile.setLastModified(System.currentTimeMillis())
        try {
            // requireActivity throws when the fragment is detached, hence the null check;
            // exceptions from the screen flag or setupPlayerControls are logged instead of
            // propagated.
            if (activity != null) {
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            setupPlayerControls()
        } catch (e: Exception) {
            CrashLogger.logCrash(e)
        }
        // Records which candidate URI produced the playable file.
        selectedUri = uris[tryCount]
        updatePlayButtonIcon(currentShopItem)
        if (hasPlaybackError && isItemAvailable) {
            startMeditation(false)
            updateBottomControls(false)
            binding.ivPlay.setImageResource(R.drawable.play)
            hasPlaybackError = false
        }
    } else {
        // The file is missing or still being written: clear the play button and download again.
        kotlin.runCatching {
            binding.ivPlay.setImageResource(android.R.color.transparent)
            binding.ivPlay.setOnClickListener(null)
        }.onFailure {
            // Binding access can fail once the view is gone; only these three exception types are
            // swallowed, anything else is rethrown.
            when (it) {
                is UninitializedPropertyAccessException,
                is NullPointerException,
                is IllegalStateException,
                    -> Unit
                else -> { throw it }
            }
        }
        setDownloading(true)
        // The new attempt starts at the first URI, not at tryCount.
        initAudio(0)
    }
}

/**
 * Download failure: route to no-internet, retry next URL, or fatal error.
 */
internal fun ContentAudioFragment.routeDownloadFailure(exception: Exception, uris: List<String>, tryCount: Int, isRetry: Boolean, url: String?) {
    Timber.e("Failed to download audio from $url becuz of $exception")
    when {
        // Network errors are checked first, so they never fall through to the next URI even when
        // more candidates remain; isRequired is true only while isCompleted() is false.
        exception.isNetworkError() -> {
            showRetryState()
            (requireActivity() as ContentFlowActivity).showNoInternetDialog(
                isRequired = !isCompleted(),
                extraProps = buildAnalyticsParams(),
            )
        }

        // Example: with three URIs, failures at tryCount 0 and 1 move on to index 1 and 2, and a
        // failure at 2 reaches the final branch; isRetry is carried along.
        tryCount < uris.size - 1 -> {
            initAudio(tryCount + 1, isRetry = isRetry)
            AnalyticsManager.logEvent(
                "sR_playMeditationScreen_nextMeditationDownload",
                buildAnalyticsParams().apply {
                    put("tryCount", tryCount)
                    put("failedUri", url)
                    put("newUri", uris[tryCount + 1])
                },
            )
        }

        else -> {
            AnalyticsManager.logEvent(
                "sR_playMeditationScreen_meditationFailedToDownload",
                buildAnalyticsParams(),
            )
            setDownloading(false)
            // A failure with no message is described by the exception itself.
            val error = exception.message ?: exception.toString()
            val errorParams = buildAnalyticsParams()
            // An analytics failure here must not skip the reward id, crash log and retry state
            // below.
            try {
                val eventParams = HashMap<String, Any?>()
                eventParams["Error"] = error
                eventParams.putAll(errorParams)
                AnalyticsManager.logEvent("MEDITATION_DOWNLOAD_FAILED", eventParams)
            } catch (e: Exception) {
                // analytics failures are ignored
            }

            flowViewModel.setRewardId(RewardHelper.current().id.toString())
            CrashLogger.logCrash(
                AtomException.MeditationDownloadFailed(
                    RewardHelper.currentTask?.id,
                    url,
                    exception,
                ),
            )
            showRetryState()
        }
    }
}
