/*
 * Base fragment for content screens that play an article's audio track and show its subtitles with
 * the spoken part highlighted. Once the view model and binding are ready, it connects the view
 * model to the media service and loads the "$articleKey.srt" file once. It parses the cues,
 * strings the cue texts into fullText and splits that text into sentence-sized chunks of cues.
 * Playback starts in togglePlayback: when no metadata exists yet, initAudio downloads
 * "$articleKey.ogg" and prepareMetadata builds the metadata before playing. While playing,
 * mediaPosObserver saves the position into flowViewModel.userRewards under audioFileName, moves
 * the seek bar, renders the subtitle HTML and, for image-text screens, auto-scrolls.
 * flowViewModel.remindersLoaded carries the was-playing state across pauses and resumes.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.content.ComponentName
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.subtitles.SRTParser
import com.lorberia.thrive.common.subtitles.SRTUtils
import com.lorberia.thrive.common.subtitles.Subtitle
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.media.MusicServiceConnection
import com.lorberia.thrive.media.toUri
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.ContentFlowViewModel
import com.lorberia.thrive.screens.content.DialogSpeedPicker
import com.lorberia.thrive.service.MediaPlaybackService
import com.lorberia.thrive.service.MediaServiceHelper
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * Subclasses supply the subtitle TextView and its default text; prepareView is final and empty, so
 * they bind their views through onContentViewCreated, which calls bindViews.
 */
abstract class ContentAudioVMBaseFragment<B : ViewBinding> : ContentVMBaseFragment<ContentAudioFragmentViewModel, B>(),
    MediaPlaybackService.PlayerErrorHandler, DialogSpeedPicker.SpeedListener {

    abstract fun getSubtitleView(): TextView?
    abstract fun getDefaultSubtitleText(): String?
    val flowViewModel: ContentFlowViewModel by activityViewModels()

    /**
     * False when the fragment is not attached to a ContentFlowActivity or there is no current
     * task; drives the floating button and the analytics article mode.
     */
    private val isAudioArticle: Boolean
        get() = flowActivity?.currentTask?.audioArticlesEnabled ?: false

    /**
     * Gates the audio container, position observation, subtitle restore and auto-play; false
     * without a ContentFlowActivity.
     */
    private val isAudioPlaybackAllowed: Boolean
        get() = flowActivity?.audioArticle ?: false

    /**
     * Parsed SRT cues in file order, each linked to the next through nextSubtitle.
     */
    private var subtitles: ArrayList<Subtitle> = ArrayList()

    /**
     * Consecutive runs of subtitles, one per sentence of fullText; they are subList views of
     * subtitles. Being non-empty also marks the SRT as already loaded.
     */
    private val subtitleChunks = kotlin.collections.ArrayList<List<Subtitle>>()

    // Last subtitle HTML shown while playing.
    private var currentSubtitle: String? = null

    // Keep track of current subtitles.
    private var currentSubtitles: List<Subtitle>? = emptyList()

    /**
     * Cue texts joined with spaces, with literal backslash-n sequences turned into <br>; built
     * only while blank, then split into sentences.
     */
    private var fullText: String = ""

    /**
     * RGB hex without alpha, filled in bindViews and used in the subtitle HTML font colors;
     * tertiaryColorHex is the highlight background.
     */
    private var primaryColorHex = "000000"

    private var tertiaryColorHex = "000000"

    /**
     * Built from the current task and fragmentIndex; both the .srt and .ogg file names derive from
     * it, so it must be set before either is used.
     */
    var articleKey: String? = null

    /**
     * Mirrors viewModel.isPlaying through its observer, and togglePlayback also clears it on
     * pause; it decides whether togglePlayback pauses or plays and whether positions get saved.
     */
    var isPlaying: Boolean = false

    /**
     * Set from remindersLoaded and by initAudio/handleError; when true, a ready download or a
     * resume starts playback without a tap.
     */
    var autoPlayArticle: Boolean = false

    private var recyclerView: RecyclerView? = null

    private var scrollView: NestedScrollView? = null

    /**
     * Initialised in onModelAndBindingReady; nothing else in this class touches it before that.
     */
    private lateinit var musicServiceConnection: MusicServiceConnection

    /**
     * Set when playback reaches an end state so the end is handled once; togglePlayback resets it
     * and onResume skips auto-play while it is set.
     */
    private var audioFinished: Boolean = false

    private var floatingButton: FloatingActionButton? = null

    /**
     * Assigned in onAttach only when the host is a ContentFlowActivity; otherwise it stays null
     * and task-derived values fall back to defaults.
     */
    private var flowActivity: ContentFlowActivity? = null

    private var audioContainer: ConstraintLayout? = null

    private var coverButton: ImageView? = null

    private var playButton: ImageView? = null

    private var nextButton: ImageView? = null

    private var previousButton: ImageView? = null

    private var progressBar: ProgressBar? = null

    private var speedView: TextView? = null

    private var seekBar: SeekBar? = null

    private var positionView: TextView? = null

    private var durationView: TextView? = null

    /**
     * Null until prepareMetadata succeeds; togglePlayback treats null as "download first" and
     * routes to initAudio.
     */
    protected var mediaMetadata: MediaMetadataCompat? = null


    /**
     * Kept final and empty so subclasses cannot hook in here; view setup happens in
     * onContentViewCreated.
     */
    final override fun prepareView() {

    }

    /**
     * articleKey is computed first because the SRT path and audioFileName below depend on it.
     */
    override fun onModelAndBindingReady(savedInstanceState: Bundle?, model: ContentAudioFragmentViewModel, binding: B) {
        flowActivity?.currentTask?.let {
            articleKey = Utils.buildArticleAudioPath(it, fragmentIndex)
        }

        musicServiceConnection = MusicServiceConnection.getInstance(
            requireContext(), ComponentName(
                requireContext(), MediaPlaybackService::class.java
            )
        )
        viewModel.connect(musicServiceConnection)
        // Registers this fragment to receive player errors in handleError; onDestroy clears the
        // reference again.
        MediaServiceHelper.errorHandler = this

            // Loads and chunks subtitles only once per fragment instance; a failed load leaves the
            // chunks empty, so the next call retries.
            if (subtitleChunks.isEmpty()) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val srtFile = "$articleKey.srt"
                    when(val result = FirebaseFileManger.getAudio(srtFile)) {
                        is Result.Success -> {
                            // The file from getAudio is read with SRTParser.charset; any exception
                            // during parsing is logged and turns into null.
                            val parsed: ArrayList<Subtitle>? = try {
                                BufferedReader(
                                    InputStreamReader(FileInputStream(result.data.absolutePath), SRTParser.charset)
                                ).use { reader ->
                                    val list = ArrayList<Subtitle>()
                                    // One Subtitle object is filled per cue; after it is added, a
                                    // fresh one is linked as its nextSubtitle and becomes the next
                                    // to fill.
                                    var subtitle = Subtitle()
                                    val builder = StringBuilder()
                                    // Each pass reads one cue: an optional number line, an
                                    // optional time line, then text lines up to a blank line.
                                    while (reader.ready()) {
                                        var line = reader.readLine()
                                        val numberMatcher = SRTParser.numberPattern.matcher(line)
                                        if (numberMatcher.find()) {
                                            // A matched number line is consumed and the following
                                            // line is read, so the time pattern is checked against
                                            // the line after it.
                                            subtitle.id = numberMatcher.group(1)?.toInt() ?: 0
                                            line = reader.readLine()
                                        }
                                        // Example: "00:00:01,000 --> 00:00:02,500" gives startTime
                                        // and endTime as strings, and timeIn and timeOut as
                                        // SRTUtils.parseTime values compared against playback
                                        // positions.
                                        val timeMatcher = SRTParser.timePattern.matcher(line)
                                        if (timeMatcher.find()) {
                                            subtitle.startTime = timeMatcher.group(1)
                                            subtitle.timeIn = SRTUtils.parseTime(subtitle.startTime)
                                            subtitle.endTime = timeMatcher.group(2)
                                            subtitle.timeOut = SRTUtils.parseTime(subtitle.endTime)
                                        }
                                        // Text lines run until the next empty line.
                                        while (true) {
                                            // readLine returns null at end of stream, which ends
                                            // the last cue's text as an empty line does.
                                            val textLine: String = reader.readLine() ?: ""
                                            if (textLine.isEmpty()) break
                                            builder.append(textLine)
                                            builder.append("\n")
                                        }
                                        // Drops the trailing newline appended after the last text
                                        // line; a cue with no text lines leaves the builder empty.
                                        if (builder.isNotEmpty()) builder.delete(builder.length - 1, builder.length)
                                        var text = builder.toString()
                                        builder.setLength(0)
                                        if (text.isNotEmpty()) {
                                            // Strips every markup tag, for example "<i>Hi</i>"
                                            // becomes "Hi", so cue text can be inserted into the
                                            // highlight HTML without nested tags.
                                            text = text.replace(Regex("<[^>]*>"), "")
                                        }
                                        subtitle.text = text
                                        list.add(subtitle)
                                        val next = Subtitle()
                                        subtitle.nextSubtitle = next
                                        subtitle = next
                                    }
                                    list
                                }
                            } catch (e: Exception) {
                                Timber.d(e)
                                null
                            }
                            // A parse failure yields null, which leaves the subtitle list empty.
                            subtitles = parsed ?: return@launch
                            // Skipped once fullText is set, so a later reload does not append the
                            // text twice.
                            if (fullText.isBlank()) {
                                subtitles.forEach {
                                    fullText = "$fullText${it.text.toString().replace("\\n", "<br>")} "
                                }
                            }
                            // Split the text into sentences and map each to the subtitles it spans.
                            val sentences = fullText.trim().split(". ", "<br> ")
                            var start = 0

                            for (sentence in sentences) {
                                // With no sentence break, the whole cue list becomes a single
                                // chunk.
                                if (sentences.size == 1) {
                                    subtitleChunks.addAll(listOf(subtitles))
                                    break
                                }
                                // Each cue is counted as one word. After removing "/<br>",
                                // hyphens, dashes and ":)", the sentence's word count advances the
                                // end index. Example: "Hello there. How are you" gives chunks
                                // [0,2) and [2,5).
                                var lastIndex: Int =
                                    start + sentence.replace("/<br>|-|—|:\\)".toRegex(), "").trim()
                                        .split("\\s+".toRegex()).size
                                // Clamped so subList never runs past the list when the word count
                                // exceeds the remaining cues.
                                if (lastIndex > subtitles.size) {
                                    lastIndex = subtitles.size
                                }

                                // Stops once all cues are used, so no empty chunks are added.
                                if (start == lastIndex) break
                                subtitleChunks.add(subtitles.subList(start, lastIndex))
                                start = lastIndex
                            }
                        }
                        is Result.Failure -> CrashLogger.logCrash(result.exception)
                        else -> Unit
                    }
                }
            }
        // Auto-plays when the activity enables article audio and remindersLoaded was true.
        if (isAudioPlaybackAllowed && autoPlayArticle) {
            togglePlayback(false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Other hosts leave flowActivity null, which turns audio features off through the derived
        // flags.
        if (context is ContentFlowActivity ) {
            flowActivity = context
        }
    }

    final override fun onPause() {
        super.onPause()
        // Undoes the keep-screen-on flag that initAudio sets before playback.
        if (flowActivity != null) {
            requireActivity().window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (isPlaying) viewModel.pause()

        // Unregisters position, playing and state observers; observeViewModel registers them again
        // in onResume.
        removeObservers2()
    }

    final override fun onStop() {
        super.onStop()
        setLoading(false)
    }

    override fun onResume() {
        super.onResume()
        val file = FirebaseFileManger.getAudioFile(audioFileName)
        // Prepares metadata only for a fully downloaded file; a file still listed in
        // pendingDownloads is skipped.
        if (file.exists() && !FirebaseFileManger.pendingDownloads.containsKey(file)) {
            prepareMetadata(file)
        }
        // remindersLoaded is true after the user last started playback and false after they
        // paused, so playback continues on resume.
        autoPlayArticle = flowViewModel.remindersLoaded.value == true
        // Pushes the stored position into the view model before observers attach, so the seek bar
        // and subtitles start from it.
        viewModel.mediaPositionLiveData.value = savedPosition
        observeViewModel()
        setupClickListeners()
        if (isAudioPlaybackAllowed) {
            if (subtitleChunks.isNotEmpty()) {
                // Shows the last highlighted subtitle only if one exists and the saved position is
                // past the first cue's start; otherwise it shows the default text.
                getSubtitleView()?.let { view ->
                    val text = if (!currentSubtitle.isNullOrBlank() && savedPosition > subtitles[0].timeIn) {
                        view.setTextColor(Utils.getColorStateListFromAttr(android.R.attr.textColorTertiary, requireContext()))
                        currentSubtitle
                    } else getDefaultSubtitleText()

                    view.text = htmlToSpanned(text.toString())
                }
            }
            // A finished track does not restart on resume; instead the view model's state is
            // refreshed.
            if (autoPlayArticle && !audioFinished) {
                togglePlayback(false)
            } else {
                viewModel.updateState()
            }

        }
    }

    final override fun onDestroy() {
        MediaServiceHelper.errorHandler = null
        super.onDestroy()
    }

    open fun bindViews(view: View) {
        scrollView = view.findViewById(R.id.scroll_view)
        floatingButton = view.findViewById(R.id.button_start)
        audioContainer = view.findViewById(R.id.audioContainer)
        playButton = view.findViewById(R.id.playButton)
        nextButton = view.findViewById(R.id.nextButton)
        previousButton = view.findViewById(R.id.previousButton)
        progressBar = view.findViewById(R.id.progressBar)
        coverButton = view.findViewById(R.id.cover)
        speedView = view.findViewById(R.id.speedView)
        seekBar = view.findViewById(R.id.seekBar)
        positionView = view.findViewById(R.id.positionView)
        recyclerView = view.findViewById(R.id.recyclerView)
        durationView = view.findViewById(R.id.durationView)
        // Example: an ARGB of 0xFF212121 gives "ff212121", and substring(2) drops the alpha byte
        // to "212121".
        Utils.getColorStateListFromAttr(android.R.attr.textColorPrimary, requireContext())
            ?.let { primaryColorHex = Integer.toHexString(it.defaultColor).substring(2) }

        Utils.getColorStateListFromAttr(android.R.attr.textColorTertiary, requireContext())
            ?.let { tertiaryColorHex = Integer.toHexString(it.defaultColor).substring(2) }

        // The player container and the recycler view are mutually exclusive: the list shows only
        // when the player is hidden.
        audioContainer?.visibility =
            if (isAudioPlaybackAllowed && audioFileName.isNotBlank()) View.VISIBLE else View.GONE
        recyclerView?.visibility = if (audioContainer?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        speedView?.text = "${playbackSpeed}x"
    }

    fun initAudio() {
        // Ignored while playing, so repeated taps or retries do not start a second download.
        if (isPlaying) return

        viewLifecycleOwner.lifecycleScope.launch {
            setLoading(true)
            when (val file = FirebaseFileManger.getAudio(audioFileName)) {
                is Result.Success -> {
                    // A successful download always requests playback once the file is ready.
                    autoPlayArticle = true
                    setLoading(false)
                    val trackFile = FirebaseFileManger.getAudioFile(audioFileName)
                    // The file must exist and have no pending download; otherwise the play button
                    // is cleared and initAudio runs again, which requests the file again.
                    if (trackFile.exists() && !FirebaseFileManger.pendingDownloads.containsKey(trackFile)) {
                        observeViewModel()
                        prepareMetadata(trackFile)
                        try {
                            if (flowActivity != null)
                                // The screen stays on during playback until onPause clears the
                                // flag.
                                requireActivity().window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            try {
                                MediaMetadataRetriever().setDataSource(
                                    requireContext(),
                                    mediaMetadata?.let {
                                        it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
                                    })

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: Exception) {
                            CrashLogger.logCrash(e)
                        }
                        // Starts playback once and clears the flag so a later ready state does not
                        // replay it.
                        if (autoPlayArticle) {
                            togglePlayback(false)
                            autoPlayArticle = false
                        }
                    } else {
                        run {
                            playButton?.setImageResource(android.R.color.transparent)
                            playButton?.setOnClickListener(null)
                        }
                        setLoading(true)
                        initAudio()
                    }
                }
                is Result.Failure -> {
                    // On failure, the play button turns into a download button; tapping it hides
                    // the icon, shows loading and calls initAudio again.
                    setLoading(false)
                    CrashLogger.logCrash(file.exception)
                    run {
                        playButton?.setImageResource(R.drawable.ic_download)
                        playButton?.setOnClickListener {
                            playButton?.setImageResource(android.R.color.transparent)
                            setLoading(true)
                            playButton?.setOnClickListener(null)
                            initAudio()
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    final override fun handleError(error: PlaybackException): Boolean {
        // Only source errors are handled here; for those, the whole app cache directory is deleted
        // and the audio is downloaded again with auto-play on. Returning true marks the error as
        // handled, and false leaves other types to the caller.
        when ((error as ExoPlaybackException).type) {
            ExoPlaybackException.TYPE_SOURCE -> {

                val cacheDirectory = ThriveApplication.appContext().cacheDir
                FirebaseFileManger.deleteFileAndDir(cacheDirectory)

                autoPlayArticle = true
                setLoading(true)
                playButton?.setOnClickListener(null)
                initAudio()
                return true
            }
            else -> return false
        }
    }

    companion object {
        /**
         * Legacy mode turns <br>, <font> and <b> from the subtitle HTML into spans.
         */
        fun htmlToSpanned(html: String): Spanned {
            return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

    }

    final override fun onSpeedChanged(speed: Float) {
        // The speed is saved before setPlaybackSpeed because playbackSpeed reads it back from
        // preferences.
        SharedPrefManager.getInstance()
            .saveFloat("ARTICLE_PLAYBACK_SPEED", speed)
        viewModel.setPlaybackSpeed(playbackSpeed)
        speedView?.text = "${playbackSpeed}x"
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        bindViews(view)
        observeViewModel()
        setupClickListeners()
    }

    private fun observeViewModel() {
        // Returns early without a view, since viewLifecycleOwner is needed to observe.
        view ?: return
        viewModel.playbackStateCode.asLiveData().observe(viewLifecycleOwner) {
            // Only state codes 1 and 99 count as the track ending; audioFinished makes the
            // handling run once per play.
            if (it != 1 && it != 99) return@observe
            if (audioFinished) return@observe

            audioFinished = true
            viewModel.updateState()
            // Removes the stored position; saveMediaPosition(0) below then writes 0 back under the
            // same key and republishes the map.
            val data = flowViewModel.userRewards.value
            data?.remove(audioFileName)

            MediaServiceHelper.positionLiveData.postValue(0L)
            saveMediaPosition(0L)
            updateSubtitleText(getDefaultSubtitleText().toString())

            lifecycleScope.launch {
                delay(250)
                // Quiz screens stay put after the audio ends; all other subclasses move to the
                // next screen after 250 ms.
                if(this@ContentAudioVMBaseFragment is ContentQuizFragment || this@ContentAudioVMBaseFragment is ContentQuizInputFragment) {
                    return@launch
                }
                navigateForward()
            }
        }

        viewModel.isPlaying.observe(viewLifecycleOwner) {
            this.isPlaying = it
            // The icon is not set while the progress bar is visible, so the loading state keeps
            // its blank button.
            if(progressBar?.visibility != View.VISIBLE) playButton?.setImageResource(if (it) R.drawable.ic_pause_circular else R.drawable.ic_play_circular_outline)
            if (it) {
                getSubtitleView()?.setTextColor(Utils.getColorStateListFromAttr(android.R.attr.textColorTertiary, requireContext()))
            }
        }

        // Keeps autoPlayArticle in step with the shared was-playing flag that togglePlayback
        // writes.
        flowViewModel.remindersLoaded.observe(viewLifecycleOwner) {
            autoPlayArticle = it
        }
        if (isAudioPlaybackAllowed)
            viewModel.mediaPositionLiveData.observe(viewLifecycleOwner, mediaPosObserver)
    }

    /**
     * Runs on every position update. While playing, it saves the position and may auto-scroll; it
     * always updates the seek bar. Once the SRT is loaded and the position is non-zero, it also
     * rebuilds the highlighted subtitle HTML.
     */
    private val mediaPosObserver = Observer<Long> { pos ->
        if (isPlaying) {
            saveMediaPosition(pos)
            // Auto-scroll applies only to ContentImageTextFragment, and only when the content is
            // taller than the scroll view minus the header.
            if(this@ContentAudioVMBaseFragment is ContentImageTextFragment) {
                scrollView?.let { scrollNestedScrollView ->
                    val scrollHeight = scrollNestedScrollView.height
                    val scrollHeightWithoutHeader =
                        scrollHeight - resources.getDimensionPixelSize(R.dimen.header_height)

                    val subFragContentHeight = view?.findViewById<LinearLayout?>(R.id.linHtmlContent)?.height ?: 0
                    // Example: at speed 1 this is 2500 ms, at speed 2 it is 1250 ms.
                    val oneSecondDelay = (500 * 5 / playbackSpeed).toLong()

                    if (subFragContentHeight > scrollHeightWithoutHeader) {
                        lifecycleScope.launch {
                            delay(oneSecondDelay)
                            if (isPlaying && isAudioPlaybackAllowed) {
                                // Example: a position of 10000 at speed 1 gives (10000 - 2500) / 1
                                // = 7500, used as the duration of a 15 px smooth scroll.
                                val nextPos =
                                    ((MediaServiceHelper.positionLiveData.value ?: 0L) - oneSecondDelay) / playbackSpeed
                                scrollNestedScrollView.smoothScrollBy(
                                    0,
                                    15,
                                    nextPos.toInt()
                                )
                            }
                        }
                    }
                }
            }
        }

        if (viewModel.nowPlaying.value != null) {
            val duration = MediaServiceHelper.positionLiveData.value ?: 0L
            if (duration != 0L) {
                // Progress is pos as a percentage of the value read above; for example, pos 30000
                // over 120000 gives 25.
                val progress = 100 * pos / duration

                seekBar?.progress = progress.toInt()
                positionView?.text = Utils.formatDuration(pos, false)
                durationView?.text = Utils.formatDuration(duration, false)
            }
        }

        if (subtitleChunks.isNotEmpty() && pos != 0L && !audioFinished) {

            // Picks the first chunk whose last cue ends at or after pos, which is the sentence
            // being spoken or the next one during a gap.
            val subtitleChunk = subtitleChunks.find {
                val subtitle = it.lastOrNull()
                subtitle != null && pos <= subtitle.timeOut
            }

            currentSubtitles = subtitleChunk
            if (subtitleChunk != null) {
                // Pre.
                val subtitle = StringBuilder("<font color='#${primaryColorHex}'><b>")
                // Cues are taken from the start of the list while they begin before the chunk's
                // first cue, so this adds all earlier text.
                subtitle.append(
                    subtitles.takeWhile {
                        val first = subtitleChunk.firstOrNull()
                        first != null && first.timeIn > it.timeIn
                    }.map {
                        "${it.text} "
                    }.joinToString("")
                )

                // Subtitles.
                subtitleChunk.forEach {
                    val span = it.timeIn

                    // The cue whose [timeIn, timeOut] contains pos gets the tertiary background.
                    // The font and bold tags are closed around it and reopened, so the rest of the
                    // chunk stays bold; if pos falls in a gap, no cue is highlighted.
                    val subtitleText = if (pos <= it.timeOut && span <= pos) {
                        "<span style=\"background: #$tertiaryColorHex\">${it.text}</span></b></font> <font color='#${primaryColorHex}'><b>"
                    } else "${it.text} "
                    subtitle.append(subtitleText)
                }
                // Text after this closing tag is plain, with no font or bold tags.
                subtitle.append("</b></font> ")

                // Next.
                var next = subtitleChunk.lastOrNull()?.nextSubtitle
                // Appends following cues in order and stops at the first one with null or blank
                // text or with no nextSubtitle.
                while (next != null) {
                    next = if (!next.text.isNullOrBlank()) {
                        subtitle.append("${next.text} ")
                        next.nextSubtitle
                    } else break
                }

                // Kept in currentSubtitle so onResume can redisplay it.
                currentSubtitle = subtitle.toString().replace("\\n", "<br>")
                updateSubtitleText(currentSubtitle.orEmpty())
            }
        }
    }

    fun updateSubtitleText(newSubtitle: String) {
        // Showing the default text drops the stored subtitle and resets the primary color, which
        // the playing observer had changed to tertiary.
        if (newSubtitle == getDefaultSubtitleText()) {
            currentSubtitle = null
            getSubtitleView()?.setTextColor(
                Utils.getColorStateListFromAttr(
                    android.R.attr.textColorPrimary, requireContext()
                )
            )
        }
        getSubtitleView()?.text = htmlToSpanned(newSubtitle)
    }

    fun saveMediaPosition(pos: Long) {
        val data = flowViewModel.userRewards.value
        // Writes back the same map to trigger userRewards observers; when the map is null, null is
        // assigned.
        data?.set(audioFileName, pos)
        flowViewModel.userRewards.value = data
    }

    private fun setupClickListeners() {
        floatingButton?.let {
            // Audio articles hide the floating button, unless playback is not allowed, in which
            // case it is shown; non-audio articles hide it only when playback is not allowed.
            if (isAudioArticle) it.visibility = View.GONE
            if (!isAudioPlaybackAllowed) it.visibility = if (isAudioArticle) View.VISIBLE else View.GONE

            it.setOnClickListener { _ ->
                navigateForward()
            }
        }
        // The cover counts as a play-button tap whenever the play button is visible, so it can
        // pause as well as play.
        coverButton?.setOnClickListener { togglePlayback(playButton?.isVisible ?: false) }
        playButton?.setImageResource(R.drawable.ic_play_circular_outline)
        playButton?.setOnClickListener { togglePlayback(true) }
        speedView?.setOnClickListener {
            // The dialog gets the current speed and reports changes back through onSpeedChanged.
            Utils.showDialog(DialogSpeedPicker().also {
                it.playbackSpeed = playbackSpeed
                it.speedListener = this
            }, this.requireContext())
            flowActivity?.currentTask?.let { task ->
                AnalyticsManager.logEvent(
                    AnalyticsManager.ANALYTICS_TAP_AUDIO_PLAYBACK_SPEED,
                    mapOf(
                        "articleTitle" to task.title,
                        "articleScreenNumber" to fragmentIndex + 1,
                        "taskPositionOnHomeScreen" to task.rank,
                        "articleStatus" to task.state,
                        "articlePath" to task.journeyTitle
                    )
                )
            }
        }
        nextButton?.setOnClickListener { viewModel.skipToNext() }
        previousButton?.setOnClickListener { viewModel.skipToPrevious() }
        // The seek bar only shows progress; touches are consumed.
        seekBar?.setOnTouchListener { _, _ -> true }
    }

    private fun setLoading(loading: Boolean) {
        run {
            // Resource 0 clears the play icon while loading; when not loading, the progress bar is
            // made INVISIBLE and keeps its layout space.
            if (loading) playButton?.setImageResource(0)
            progressBar?.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Opening the file with MediaMetadataRetriever throws when it cannot be read; any Throwable is
     * wrapped as a source ExoPlaybackException so handleError clears the cache and downloads
     * again.
     */
    private fun prepareMetadata(file: File) {
        try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(ThriveApplication.appContext(), Uri.fromFile(file))

            // The media id is audioFileName and the URI is the local file path, which
            // playMediaWithSpeed receives later.
            mediaMetadata = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, audioFileName)
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, Uri.fromFile(file).path)
            }.build()
            viewModel.syncMediaMetadata(file)
        } catch (th: Throwable) {
            handleError(ExoPlaybackException.createForSource(IOException(th), 1004))
        }
    }

    private fun removeObservers2() {
        viewModel.playbackStateCode.asLiveData().removeObservers(viewLifecycleOwner)
        viewModel.mediaPositionLiveData.removeObservers(viewLifecycleOwner)
        viewModel.isPlaying.removeObservers(viewLifecycleOwner)
    }

    /**
     * Position last saved for this track in the shared userRewards map, or 0 when absent.
     */
    val savedPosition: Long
        get() = flowViewModel.userRewards.value
            ?.get(audioFileName) ?: 0L

    fun togglePlayback(fromPlayButton: Boolean) {
        // Only the play button pauses. A tile tap or auto-play while already playing goes to the
        // play branch, which replays from the saved position.
        if (isPlaying && fromPlayButton) {
            isPlaying = false
            viewModel.pause()
            // Clears the shared was-playing flag so onResume does not restart playback after a
            // deliberate pause.
            flowViewModel.remindersLoaded.value = false
        } else {
            val task = flowActivity?.currentTask
            val analyticsParams = mapOf(
                "articleMode" to if (isAudioArticle) "audio" else "text",
                "buttonType" to if (fromPlayButton) "button" else "tile",
                "playSource" to flowActivity?.startPoint?.name,
                "articleTitle" to task?.title,
                "articleScreenNumber" to fragmentIndex + 1,
                "taskPositionOnHomeScreen" to task?.rank,
                "articleStatus" to task?.state,
                "articlePath" to task?.journeyTitle
           )
            AnalyticsManager.logEvent("uA_playArticleScreen_playArticle", analyticsParams)
            // Clears the end marker so the next end state is handled again.
            audioFinished = false
            // With no metadata, the track is downloaded and prepared first; initAudio then starts
            // playback itself.
            if (mediaMetadata == null) {
                initAudio()
            } else {
                // Seeks to the stored position, plays at the saved speed and records that playback
                // is active for later resumes.
                viewModel.mediaPositionLiveData.value = savedPosition
                viewModel.playMediaWithSpeed(requireNotNull(mediaMetadata), playbackSpeed)
                flowViewModel.remindersLoaded.value = true
            }
        }
    }

    /**
     * Speed from shared preferences, defaulting to 1f; onSpeedChanged writes the same key.
     */
    val playbackSpeed: Float
        get() = SharedPrefManager.getInstance().preferences.getFloat("ARTICLE_PLAYBACK_SPEED", 1f)

    /**
     * Built from articleKey; a null key still produces a non-blank name.
     */
    val audioFileName: String
        get() = "$articleKey.ogg"
}
