/*
 * Shows two four-column grids of bell sounds, one for the starting bell and one for the ending
 * bell, both filled from the application's sound list filtered to the BELL type. A choice in
 * either grid is kept in a fragment field, saved to shared preferences under STARTING_BELL or
 * ENDING_BELL, and copied into that grid's adapter as selectedBell before a full redraw. Each
 * adapter is also handed getSoundsAndMusic to download a sound through FirebaseFileManger. That
 * method raises a loading flag, which a background watcher polls to decide when to show the
 * no-internet dialog. Lifecycle callbacks report to an optional PreferenceChangeListener:
 * confirmed one second after resume, and skipped on stop and on view destruction.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.common.ui.content.adapter.PreferenceSoundsAdapter
import com.lorberia.thrive.common.utils.isNoInternetCondition
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.FragmentPreferenceBellsBinding
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.helpers.GridSpacingItemDecoration
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.listeners.AdapterCallback
import com.lorberia.thrive.models.preferences.Sound
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.PreferencesSoundViewModel
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PreferencesBellsFragment :
    VMBaseViewBindingFragment<PreferencesSoundViewModel, FragmentPreferenceBellsBinding>() {

    /**
     * Every call site uses a safe call, so nothing is reported while this is null.
     */
    private var preferenceChangeListener: PreferenceChangeListener? = null

    /**
     * Both adapters are assigned in an also block as they are built, so they are set before any
     * click callback that reads them can fire.
     */
    private lateinit var startingBellAdapter: PreferenceSoundsAdapter
    private lateinit var endingBellAdapter: PreferenceSoundsAdapter
    /**
     * Set true at the start of each download and cleared on success or failure; the watcher
     * coroutine in getSoundsAndMusic reads it.
     */
    private var loading = false
    /**
     * Mirrors the STARTING_BELL preference and is reset to an empty string when the chosen bell is
     * clicked again.
     */
    private var startingBell: String = ""
    private var endingBell: String = ""
    /**
     * Lazy, so the FirebaseFileManger instance is fetched on the first download, not when the
     * fragment is created.
     */
    private val firebaseFileManger : FirebaseFileManger by lazy { FirebaseFileManger.getInstance() }

    // Only the sounds of type "BELL"
    private val meditationBells by lazy {
        // copy keeps the other fields of the sounds object, including storageRef, which
        // getSoundsAndMusic prefixes to each file name. The filter runs once per fragment.
        ThriveApplication.sounds.let { sounds ->
            sounds.copy(list = sounds.list.filter { it.type == "BELL" })
        }
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreferenceBellsBinding
        get() = FragmentPreferenceBellsBinding::inflate

    override fun getViewModelClass(): Class<PreferencesSoundViewModel> =
        PreferencesSoundViewModel::class.java

    override fun onViewModelReady(
        savedInstanceState: Bundle?,
        viewModel: PreferencesSoundViewModel,
        viewBinding: FragmentPreferenceBellsBinding,
    ) {
        val privacyPolicyUrl = Utils.getPrivacyPolicyUrl()

        // Spread the width left over by the grid across its four columns
        val width = Resources.getSystem().displayMetrics.widthPixels
        // Uses the full system screen width, not the fragment's width, and integer division
        // truncates. For example, a 1080 px screen with the dimension at 360 px gives (1080 - 360)
        // / 4 = 180 px.
        val spacingInPixels = (width - requireContext().resources.getDimensionPixelSize(R.dimen.spacing_128))/ 4
        // One decoration instance is shared by both grids, so they get identical spacing.
        val itemDecoration = GridSpacingItemDecoration(spacingInPixels)
        binding.rvPreferenceBell.addItemDecoration(itemDecoration)
        binding.rvPreferenceMusic.addItemDecoration(itemDecoration)

        // Any UninitializedPropertyAccessException, NullPointerException or IllegalStateException
        // raised during setup ends it quietly, possibly with one grid left unset; every other
        // exception is rethrown.
        try {
            val toggleState = SharedPrefManager.readBoolean(prefManager.context, "Toggle state", false)
            // A missing preference falls back to an empty string, which the adapter receives as
            // selectedBell.
            startingBell = SharedPrefManager.readString(prefManager.context, "STARTING_BELL") ?: ""
            endingBell = SharedPrefManager.readString(prefManager.context, "ENDING_BELL") ?: ""


            // Setup RecyclerView for starting bells
            binding.rvPreferenceBell.layoutManager = GridLayoutManager(context, 4)
            val bellDataList = meditationBells.list
            // Both grids are built from the same bell list, so the same bell can be chosen for
            // start and end.
            binding.rvPreferenceBell.adapter  = startingBell.let {
                PreferenceSoundsAdapter(bellDataList,
                    object : AdapterCallback {
                        override fun onBellPreviewed(position: Int, name: String) {

                        }

                        override fun onBellSelected(name: String) {
                            // Acts as a toggle. Clicking a different bell selects it, saves it,
                            // redraws the grid and plays it; clicking the current bell clears the
                            // choice without playing.
                            if (startingBell != name) {
                                // Set the clicked bell as the current selection

                                startingBell = name
                                // Store the starting bell in SharedPrefs
                                SharedPrefManager.saveString(prefManager.context,"STARTING_BELL", startingBell)

                                // The adapter's selectedBell drives the highlight. A full
                                // notifyDataSetChanged redraws every cell, because both the old
                                // and the new cell change.
                                startingBellAdapter.selectedBell = name

                                // Deselect the previous bell and select the new one
                                startingBellAdapter.notifyDataSetChanged()


                                // Playback runs on ThriveApplication.applicationAsyncScope rather
                                // than this fragment's lifecycleScope.
                                ThriveApplication.applicationAsyncScope.launch {
                                    SoundUtils.playBell(name)
                                }
                            } else {
                                // Deselect the bell if the same one is clicked again
                                startingBell = ""
                                SharedPrefManager.saveString(prefManager.context,"STARTING_BELL", startingBell)

                                startingBellAdapter.selectedBell = ""

                                // Deselect the bell and notify adapter
                                startingBellAdapter.notifyDataSetChanged()
                            }
                        }

                        override fun onBellStopped(position: Int, name: String) {

                        }
                    }
                    , ::getSoundsAndMusic, this.lifecycleScope, selectedBell = startingBell

                ).also {
                    // Keeps a reference so the callbacks above can update the adapter's selection.
                    startingBellAdapter = it
                }
            }

            // Setup RecyclerView for ending bells
            binding.rvPreferenceMusic.layoutManager = GridLayoutManager(context, 4)
            val musicList = meditationBells.list
            binding.rvPreferenceMusic.adapter = endingBell.let {
                PreferenceSoundsAdapter(musicList,object : AdapterCallback{
                    override fun onBellPreviewed(position: Int, name: String) {

                    }

                    override fun onBellSelected(name: String) {
                        // Same toggle as the starting bell, but it uses ENDING_BELL and
                        // endingBellAdapter, independent of the starting choice.
                        if (endingBell != name) {
                            // Set the clicked bell as the current selection
                            endingBell = name

                            // Store the ending bell in SharedPrefs
                            SharedPrefManager.saveString(prefManager.context,"ENDING_BELL", endingBell)

                            endingBellAdapter.selectedBell = name

                            // Deselect the previous bell and select the new one
                            endingBellAdapter.notifyDataSetChanged()

                            ThriveApplication.applicationAsyncScope.launch {
                                SoundUtils.playBell(name)
                            }

                        } else {
                            // Deselect the bell if the same one is clicked again
                            endingBell = ""
                            SharedPrefManager.saveString(prefManager.context,"ENDING_BELL", endingBell)
                            endingBellAdapter.selectedBell = ""

                            // Deselect the bell and notify adapter
                            endingBellAdapter.notifyDataSetChanged()
                        }
                    }

                    override fun onBellStopped(position: Int, name: String) {

                    }
                },::getSoundsAndMusic, this.lifecycleScope, selectedBell = endingBell
                ).also {
                    endingBellAdapter = it
                }
            }


        } catch (ex: Exception) {
            // Catches only these three types and rethrows the rest.
            when (ex) {
                is UninitializedPropertyAccessException,
                is NullPointerException,
                is IllegalStateException -> return
                else -> throw ex
            }

        }
    }

    override fun onDestroyView() {
        // onStop also reports onSkipped, so one teardown can deliver it twice.
        preferenceChangeListener?.onSkipped()
        hashMapOf<String, String>(
            "soundOptionSelected" to prefManager.getSelectedSound().toString(),
            "musicOptionSelected" to prefManager.getSelectedMusic().toString()
        )

        super.onDestroyView()
    }

    /**
     * Passed to both adapters as a function reference and awaited by them. It returns the
     * FirebaseFileManger result with the same case and data.
     */
    suspend fun getSoundsAndMusic(sound: Sound): Result<String> {
        loading = true
        // Shows the no-internet dialog when still loading offline after a few seconds
        var times = 0
        // Polls once a second on the IO dispatcher. times++ > 5 first holds on the seventh check,
        // about six seconds in. If loading is still true and there is no internet, it shows the
        // dialog once and ends; otherwise it keeps polling until the condition holds or
        // lifecycleScope is cancelled.
        lifecycleScope.launch (Dispatchers.IO) {
            while (true){
                if (times++ > 5 && loading && !ThriveApplication.isInternetAvailable()){
                    if (activity is ContentFlowActivity) {
                        (activity as ContentFlowActivity).showNoInternetDialog()
                    }
                    return@launch
                }
                delay(1000)
            }

        }
        // The storage path is storageRef joined directly to the sound's file name, with no
        // separator added.
        val meditation = firebaseFileManger.getSounds(requireContext(),sound.name,
            "${meditationBells.storageRef}${sound.fileName}"
        ) .let {
            // A failure clears loading and shows the dialog only when the exception counts as a
            // no-internet condition; other failures are returned silently.
            when (it) {
                is Result.Failure -> {
                    val e = it.exception
                    loading = false
                    if (e.isNoInternetCondition()){
                        if (activity is ContentFlowActivity) {
                            (activity as ContentFlowActivity).showNoInternetDialog()
                        }
                    }
                    it
                }

                is Result.Success -> Result.Success(it.data)
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(it.isCacheFetchSuccessful)
            }
        }
        // Only success clears loading here. Loading results leave it true, so the watcher can
        // still show the dialog later.
        return when(meditation){
            is Result.Success -> {
                val filePath = meditation.data
                loading = false
                meditation
            }
            is Result.Failure -> meditation
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(meditation.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }

    }

    override fun onResume() {
        super.onResume()
        // Launched on lifecycleScope, so onConfirmed is dropped if the fragment is destroyed
        // within that second.
        lifecycleScope.launch {
            delay(1000)
            preferenceChangeListener?.onConfirmed()
        }
    }

    override fun onStop() {
        preferenceChangeListener?.onSkipped()
        super.onStop()
    }

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The skip button is shown only when the host activity is UnguidedMeditationActivity.
        binding.btnSkip.visibility = if (activity is UnguidedMeditationActivity) View.VISIBLE else View.GONE

        binding.btnSkip.setOnClickListener {
        }

    }

}
