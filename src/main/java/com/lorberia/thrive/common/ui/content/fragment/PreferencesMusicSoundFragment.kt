/*
 * Lets the user pick one background music track and any number of nature sounds, plays them
 * through a bound PlayerService and stores the choices in shared preferences. onViewModelReady
 * splits the sound list from the arguments by type, builds a ServiceConnection and binds it. Once
 * connected, it restores the saved selection, volumes and toggle state, then builds two grid
 * adapters. Taps come back through onNatureSelected and onMusicSelected, which drive the players
 * and write the preferences. refreshAdapters drops any choice whose file is not on disk, and
 * onDestroyView saves the state and unbinds.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.common.ui.content.adapter.PreferenceSoundsAdapter
import com.lorberia.thrive.common.utils.isNetworkError
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.FragmentPreferenceMusicSoundBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.helpers.GridSpacingItemDecoration
import com.lorberia.thrive.listeners.AdapterCallback
import com.lorberia.thrive.models.preferences.JourneyPreferences
import com.lorberia.thrive.models.preferences.Sound
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.PreferencesSoundViewModel
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.service.PlayerService
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class PreferencesMusicSoundFragment :
    VMBaseViewBindingFragment<PreferencesSoundViewModel, FragmentPreferenceMusicSoundBinding>(),
    AdapterCallback {

    /**
     * Both adapters get the same selection and the same ::getSoundsAndMusic loader; only the sound
     * list differs.
     */
    private lateinit var musicAdapter: PreferenceSoundsAdapter
    private lateinit var natureAdapter: PreferenceSoundsAdapter

    /**
     * Set in onViewModelReady; getSoundsAndMusic reads its storageFolderRef, so a download started
     * before then throws.
     */
    lateinit var availablePreference: JourneyPreferences.MeditationJourneyPreferences


    /**
     * Assigned only in onServiceConnected; the selection callbacks catch the
     * UninitializedPropertyAccessException thrown by a tap that arrives earlier.
     */
    private lateinit var playerService: PlayerService

    /**
     * Kept so the same connection object can be bound again from onStart and unbound in
     * onDestroyView.
     */
    private var serviceConnection: ServiceConnection? = null
    var preferenceChangeListener: PreferenceChangeListener? = null

    private var natureSounds = arrayListOf<Sound>()
    private var musicSounds = arrayListOf<Sound>()

    // Current selection, kept in sync with shared preferences
    private var selectedSounds = mutableSetOf<String>()
    /**
     * An empty string means no music is chosen; refreshAdapters and the deselect branch of
     * onMusicSelected both store "" for that.
     */
    private var selectedMusic: String = ""

    /**
     * True while any sound or music is chosen; saved as "Toggle state" in onDestroyView and read
     * back on connection to decide whether to restore playback.
     */
    private var toggleState: Boolean = false
    /**
     * Raised at the start of each download and lowered when its result arrives; the watcher
     * coroutine in getSoundsAndMusic polls it.
     */
    private var isLoading = false
    private val firebaseFileManger by lazy {
        FirebaseFileManger()
    }

    private val sharedPrefManager = SharedPrefManager.getInstance()

    override fun getViewModelClass(): Class<PreferencesSoundViewModel> = PreferencesSoundViewModel::class.java

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreferenceMusicSoundBinding
        get() = FragmentPreferenceMusicSoundBinding::inflate

    override fun onViewModelReady(savedInstanceState: Bundle?,
                                  viewModel: PreferencesSoundViewModel,
                                  binding: FragmentPreferenceMusicSoundBinding) {
        // Full screen width minus one small card, split four ways. For example, a 1080 px display
        // with a 280 px card gives 200 px spacing.
        val margins = (Resources.getSystem().displayMetrics.widthPixels -
                requireContext().resources.getDimensionPixelSize(R.dimen
                    .default_small_card_width)) / 4
        val itemSpacing = GridSpacingItemDecoration(margins)
        binding.preferenceRecyclerMusic.addItemDecoration(itemSpacing)
        binding.preferenceRecyclerNature.addItemDecoration(itemSpacing)

        // The caller must put the preferences under "PREF_AVAILABLE"; the non-null cast fails when
        // that argument is absent.
        val preferences: JourneyPreferences.MeditationJourneyPreferences =
            arguments?.getParcelable<JourneyPreferences.MeditationJourneyPreferences>(
                "PREF_AVAILABLE"
            ) as JourneyPreferences.MeditationJourneyPreferences

        musicSounds = getSoundsType(preferences, "MUSIC").toCollection(ArrayList())
        natureSounds = getSoundsType(preferences, "NATURE").toCollection(ArrayList())
        availablePreference = preferences
        serviceConnection = object : ServiceConnection {

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                playerService = (service as PlayerService.PlayerBinder).service
                try {
                    val binding = this@PreferencesMusicSoundFragment.binding
                    toggleState = SharedPrefManager.readBoolean(sharedPrefManager.context, "Toggle state", false) // it shows the toggle button states
                    // The cast needs a mutable set, because onNatureSelected adds to and removes
                    // from this object in place.
                    selectedSounds = sharedPrefManager.getSounds() as MutableSet<String>
                    selectedMusic = sharedPrefManager.getMusic().toString()
                    binding.sliderNature.value = sharedPrefManager.preferences.getFloat("nature_volume", 0.2f) // default it will use this value
                    binding.sliderMusic.value = sharedPrefManager.preferences.getFloat("music_volume", 0.2f) // default it will use this value
                    // Each slider is enabled only while its group has a selection, and its label
                    // is dimmed to 0.2 alpha otherwise.
                    binding.sliderNature.isEnabled = selectedSounds.isNotEmpty()
                    binding.natureTxt.alpha = if (selectedSounds.isNotEmpty()) 1.0f else 0.2f
                    binding.sliderMusic.isEnabled = selectedMusic.isNotEmpty()
                    binding.musicTxt.alpha = if (selectedMusic.isNotEmpty()) 1.0f else 0.2f
                    // The saved volumes are applied before any playback is restored below.
                    playerService.setPlayersVolume(binding.sliderNature.value)
                    playerService.getMainPlayer().volume = binding.sliderMusic.value

                    with(binding.preferenceRecyclerMusic) {
                        layoutManager = GridLayoutManager(this@PreferencesMusicSoundFragment.context, 4)
                        musicAdapter = PreferenceSoundsAdapter(
                            musicSounds,
                            this@PreferencesMusicSoundFragment,
                            ::getSoundsAndMusic,
                            lifecycleScope,
                            selectedSounds,
                            selectedMusic
                        )
                        adapter = musicAdapter
                    }

                    with(binding.preferenceRecyclerNature) {
                        layoutManager = GridLayoutManager(this@PreferencesMusicSoundFragment.context, 4)
                        natureAdapter = PreferenceSoundsAdapter(
                            natureSounds,
                            this@PreferencesMusicSoundFragment,
                            ::getSoundsAndMusic,
                            lifecycleScope,
                            selectedSounds,
                            selectedMusic
                        )
                        adapter = natureAdapter
                    }

                    // Prunes selections whose files are not downloaded, then pushes the pruned
                    // state into the adapters just built.
                    refreshAdapters()

                } catch (e: Throwable) {
                    // Only these three types are ignored, so the setup can stop partway while the
                    // rest of onServiceConnected still runs; any other exception propagates.
                    when (e) {
                        is NullPointerException, is UninitializedPropertyAccessException, is IllegalStateException -> {
                        }
                        else -> throw e
                    }
                }

                // A separate try, so the slider listeners are still attached when the setup block
                // above stopped partway.
                try {
                    val binding = this@PreferencesMusicSoundFragment.binding
                    // The music slider drives the main player, and the nature slider sets the
                    // volume of all sound players together.
                    binding.sliderMusic.addOnChangeListener { slider, value, fromUser ->
                        playerService.getMainPlayer().volume = value
                    }
                    binding.sliderNature.addOnChangeListener { slider, value, fromUser ->
                        playerService.setPlayersVolume(value)

                    }
                } catch (e: Throwable) {
                    when (e) {
                        is NullPointerException, is UninitializedPropertyAccessException, is IllegalStateException -> {
                        }
                        else -> throw e
                    }
                }

                // This runs even when the view setup above failed, so the service always receives
                // both lists.
                playerService.sounds = musicSounds
                playerService.queuedSounds = natureSounds

                // Resumes only when nothing is already playing and the saved toggle says a mix was
                // active. Reopening the screen therefore continues the earlier mix without
                // restarting a running one.
                if (!playerService.isPlaying()) {
                    if (toggleState) {
                        playerService.restorePlayback() // restore bg sound of nature after reopening the fragment
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }

        // Bind to service
        Intent(ThriveApplication.getAppContext(), PlayerService::class.java).also { intent ->
            serviceConnection?.let {
                // Bound through the application context with BIND_AUTO_CREATE, which starts the
                // service if needed; onDestroyView unbinds the same connection.
                ThriveApplication.getAppContext()
                    .bindService(intent, it, Context.BIND_AUTO_CREATE)
            }
        }
        AnalyticsManager.trackEvent("sL_musicAndSoundPreferenceSelectionScreen")
    }

    /**
     * Reads the saved selection and removes every name whose local file is missing. For example,
     * saved {rain, waves} with only the rain file on disk becomes {rain}. Saved music is cleared
     * the same way. The result goes back to preferences, to the fragment fields and to both
     * adapters.
     */
    private fun refreshAdapters() {
        val availableSounds: MutableSet<String>? =
            sharedPrefManager.getSounds()?.toMutableSet() // get shared preferences
        var availableMusic: String? =
            sharedPrefManager.getMusic() // get music shared preferences

        // plus builds a new combined list, so neither field list is changed.
        musicSounds.plus(natureSounds).forEach { sound ->
            if (!FirebaseFileManger.getSoundFile(ThriveApplication.getAppContext(), sound.name).exists()) {
                availableSounds?.remove(sound.name)
                if (sound.type == "MUSIC" && availableMusic == sound.name) {
                    availableMusic = ""
                }
            }
        }

        // When nothing was saved, availableSounds stays null; it is written back as is while
        // selectedSounds falls back to an empty set.
        sharedPrefManager.saveSounds(availableSounds)
        selectedSounds = availableSounds ?: mutableSetOf()
        SharedPrefManager.saveString(sharedPrefManager.context, "Music", availableMusic)
        selectedMusic = availableMusic ?: ""

        // On the first onResume the service may not be connected yet and the adapters may not
        // exist, so only preferences and fields are updated.
        if (::natureAdapter.isInitialized && ::musicAdapter.isInitialized) {
            listOf(musicAdapter, natureAdapter).forEach { adapter ->
                adapter.selectedSounds = selectedSounds
                adapter.selectedMusic = selectedMusic
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * The match is exact, so sounds whose type is neither "MUSIC" nor "NATURE" end up in neither
     * list.
     */
    private fun getSoundsType(
        preferences: JourneyPreferences.MeditationJourneyPreferences,
        type: String,
    ) = preferences.sounds.list.filter { sound -> sound.type == type }

    /**
     * Passed to both adapters as their loader; it downloads one sound from
     * storageFolderRef/fileName and returns the file manager's result.
     */
    private suspend fun getSoundsAndMusic(sound: Sound): Result<String> {
        isLoading = true
        // Shows the no-internet dialog when a download is still running after a few seconds without connection
        lifecycleScope.launch(Dispatchers.IO) {
            // The counter rises once per one-second pass. countdown++ > 5 first holds on the
            // seventh pass, about six seconds in. The dialog is shown only if the download is
            // still running and no connection is available; the loop stops after showing it.
            var countdown = 0
            while (true) {
                if (countdown++ >5 && isLoading) {
                    if (!ThriveApplication.isInternetAvailable()) {
                        (activity as? ContentFlowActivity)?.showNoInternetDialog()
                        break
                    }
                }
                delay(1.seconds.inWholeMilliseconds)
            }
        }
        return firebaseFileManger.getSounds(
            requireContext(),
            sound.name,
            "${availablePreference.sounds.storageFolderRef}/${sound.fileName}").also {
            // A failure lowers the flag and, for network errors, shows the dialog at once instead
            // of waiting for the watcher.
            if (it is Result.Failure){
                isLoading = false
                if (it.exception.isNetworkError()){
                    (activity as? ContentFlowActivity)?.showNoInternetDialog()
                }
            }
        }.also {
            if (it is Result.Success) {
                isLoading = false
            }
        }
    }


    /**
     * Toggles one nature sound. A new name is added, its player is started and the nature volume
     * is applied. A known name is removed and its player paused. Either way the set is saved and
     * the nature adapter is redrawn.
     */
    override fun onNatureSelected(position: Int, name: String) {
        try {
            val binding = this.binding
            if (!requireNotNull(selectedSounds).contains(name)) {
                toggleState = true
                AnalyticsManager.trackEventWithProperties(
                    "soundPreferences_soundOption", mutableMapOf("soundOptionName" to name))
                selectedSounds.add(name)

                playerService.getSoundPlayer(name).playWhenReady = true

                // Checks the saved flag rather than toggleState, which was just set to true above.
                if (SharedPrefManager.readBoolean(sharedPrefManager.context, "Toggle state", false)) {
                    playerService.restorePlayback()
                }
                playerService.setPlayersVolume(binding.sliderNature.value) // set volume
                binding.sliderNature.isEnabled = true
                binding.natureTxt.alpha = 1.0f
            } else {
                selectedSounds.remove(name) // removes the sound and stops its player
                if (selectedSounds.isEmpty()) {
                    // With no nature sounds left, the toggle stays on only if a music track is
                    // still saved.
                    toggleState = !sharedPrefManager.getMusic().isNullOrEmpty()
                    binding.sliderNature.isEnabled = false
                    binding.natureTxt.alpha = 0.2f
                }
                playerService.pauseSound(name)
            }
            sharedPrefManager.saveSounds(selectedSounds)
            natureAdapter.selectedSounds = selectedSounds
            natureAdapter.notifyDataSetChanged()
        } catch (e: Throwable) {
            when (e) {
                is NullPointerException, is UninitializedPropertyAccessException, is IllegalStateException -> {
                }
                else -> throw e
            }
        }
    }

    /**
     * One music track at a time: tapping a different track replaces the saved one and plays it,
     * and tapping the saved track clears it.
     */
    override fun onMusicSelected(position: Int, name: String) {
        try {
            val binding = this.binding
            // A missing saved name counts as a new choice.
            if (sharedPrefManager.getMusic() == null || sharedPrefManager.getMusic() != name) {
                toggleState = true
                AnalyticsManager.trackEventWithProperties(
                    "soundPreferences_musicOption", mutableMapOf("musicOptionName" to  name))

                SharedPrefManager.saveString(sharedPrefManager.context, "Music", name) // add music file name to shared preferences
                playerService.playSound(name) // play the music sound when it is clicked

                musicAdapter.selectedMusic = name
                playerService.getMainPlayer().volume = binding.sliderMusic.value // set volume
                binding.sliderMusic.isEnabled = true
                binding.musicTxt.alpha = 1.0f
            } else {
                // when music is the same that removes the music
                musicAdapter.selectedMusic = ""
                SharedPrefManager.saveString(sharedPrefManager.context, "Music", "")
                binding.sliderMusic.isEnabled = false
                binding.musicTxt.alpha = 0.2f

                // The toggle turns off only when no nature sounds remain either.
                if (selectedSounds.isEmpty()) {
                    toggleState = false
                }
                // The main player is rewound and paused rather than released, so the next
                // playSound can reuse it.
                playerService.getMainPlayer().seekTo(0)
                playerService.getMainPlayer().playWhenReady = false
            }
            musicAdapter.notifyDataSetChanged()

        } catch (e: Throwable) {
            when (e) {
                is NullPointerException, is UninitializedPropertyAccessException, is IllegalStateException -> {
                }
                else -> throw e
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Re-prunes the selections in case files changed while the screen was away. After one second
     * it reports confirmation to the listener.
     */
    override fun onResume() {
        super.onResume()
        refreshAdapters()
        lifecycleScope.launchWhenCreated {
            delay(1000)
            preferenceChangeListener?.onConfirmed()
        }
    }

    /**
     * Every stop reports a skip, including the one that comes before onDestroyView, which reports
     * again.
     */
    override fun onStop() {
        preferenceChangeListener?.onSkipped()
        super.onStop()
    }

    /**
     * Persists the selection and toggle state, then unbinds before the view is destroyed. A later
     * restore in onServiceConnected reads these saved values.
     */
    override fun onDestroyView() {
        preferenceChangeListener?.onSkipped()
        val param = HashMap<String, String>()
        param["soundOptionSelected"] = sharedPrefManager.getMusic().toString()
        param["musicOptionSelected"] = sharedPrefManager.getSounds().toString()
        AnalyticsManager.trackEventWithProperties(
            "uA_musicAndSoundPreferenceSelectionScreen_confirmSelection", param)
        sharedPrefManager.saveSounds(selectedSounds)

        SharedPrefManager.saveBoolean(sharedPrefManager.context,
            "Toggle state",
            toggleState)
        // Unbinds the connection object that onViewModelReady and onStart bound.
        serviceConnection?.let {
            ThriveApplication.getAppContext().unbindService(it)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The confirm button is visible only in UnguidedMeditationActivity. Popping the back stack
        // destroys this view, which runs the saving in onDestroyView.
        binding.btnConfirm.visibility = if (activity is UnguidedMeditationActivity) View.VISIBLE else View.GONE
        binding.btnConfirm.setOnClickListener {
            parentFragmentManager.popBackStackImmediate()
        }
    }

    override fun onStart() {
        super.onStart()
        // Binds again only when every sound reports true and the count matches both lists. For
        // example, 3 music and 4 nature sounds need 7 true entries. A null or empty map, any false
        // value or a size mismatch skips the bind.
        viewModel.soundPreferences.observe(viewLifecycleOwner) { soundAvailability ->
            if (soundAvailability == null || soundAvailability.isEmpty()
                || soundAvailability.values.any { !it }
                || soundAvailability.size != (musicSounds.size + natureSounds.size)
            ) {
                return@observe
            }
            Intent(ThriveApplication.getAppContext(), PlayerService::class.java).also { intent ->
                serviceConnection?.let {
                    ThriveApplication.getAppContext()
                        .bindService(intent, it, Context.BIND_AUTO_CREATE)
                }
            }
        }
    }
}

/** The guided player's name for its sound panel. */
typealias PreferencesSoundFragment = PreferencesMusicSoundFragment
