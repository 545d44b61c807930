/*
 * Shows the voice choices as Compose content inside a view-binding fragment and reports the chosen
 * voice both to preferenceChangeListener and to shared preferences under "VOICE_AUDIO_FOLDER_REF".
 * onViewCreated reads the voices, the preselected voice and a quit-mode flag from the arguments.
 * It then shows either a single quit-voice screen or a list of the active voices. In either
 * screen, a selection saves the voice's folder reference, notifies the listener and navigates
 * back. onDestroyView notifies the listener once more with the current selection, provided both
 * the listener and the selection have been set.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.FragmentPreferencesVoiceBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.screens.content.compose.MeditationQuitVoicesScreen
import com.lorberia.thrive.screens.content.compose.MeditationVoicesScreen
import com.lorberia.thrive.store.SharedPrefManager

class PreferencesVoiceFragment : BaseViewBindingFragment<FragmentPreferencesVoiceBinding>() {
    companion object {
        const val VOICES = "com.lorberia.thrive.common.ui.content.fragment.PreferencesVoiceFragment.VOICES"
    }

    val sharedPrefManager: SharedPrefManager = SharedPrefManager.getInstance()

    lateinit var voices: List<Voice>
    lateinit var selectedVoice: Voice

    /**
     * This is assigned from outside this file. The selection callbacks call it without checking,
     * so it must be set before the user taps; only onDestroyView checks it first.
     */
    lateinit var preferenceChangeListener: PreferenceChangeListener

    /**
     * Read from the arguments in onViewCreated, with a missing value treated as false. When true,
     * the list screen is replaced by the quit-voice screen.
     */
    var showQuitVoice: Boolean = false

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreferencesVoiceBinding
        get() = FragmentPreferencesVoiceBinding::inflate

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentPreferencesVoiceBinding) {
        AnalyticsManager.logEvent("sL_voicePreferenceSelectionScreen")
    }

    override val composeViews: List<ComposeView>
        get() = listOf(binding.composeRootView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or empty list becomes the single default voice, so the fallback chain below
        // always has at least one candidate.
        voices = arguments?.getParcelableArrayList<Voice>(VOICES)
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(Voice.DEFAULT)

        // Falls back to the stored voice, then the first active regional voice, then the default
        selectedVoice = arguments?.getParcelable("PREF_SELECTED")
            ?: voices.firstOrNull { it.storageFolderRef == sharedPrefManager.sharedPreferences.getString(
                "VOICE_AUDIO_FOLDER_REF", null
            ) }
            ?: voices.firstOrNull { it.active && it.regionalOrDefault }
            ?: Voice.DEFAULT

        showQuitVoice = arguments?.getBoolean(
            "com.lorberia.thrive.common.ui.content.fragment.PreferencesVoiceFragment.SHOW_QUIT_VOICE",
            false
        ) ?: false

        binding.composeRootView.setComposeContent {
            if (showQuitVoice) {
                // This throws NoSuchElementException when every voice has regionalOrDefault set to
                // true.
                val quitVoice = voices.first { !it.regionalOrDefault }
                MeditationQuitVoicesScreen(
                    quitVoice,
                    onVoiceSelected = {
                        selectedVoice = quitVoice
                        sharedPrefManager.putStringValue("VOICE_AUDIO_FOLDER_REF", quitVoice.storageFolderRef)
                        preferenceChangeListener.onVoiceSelected(quitVoice)

                        requireActivity().onBackPressed()

                        AnalyticsManager.logEvent("pU_onboardingFlow_guideVoiceSelection")
                        AnalyticsManager.logEventWithProperties("uA_voicePreferenceSelectionScreen_confirmSelection", mapOf("voice" to quitVoice.name))
                    },
                    onCancel = { preferenceChangeListener.onReset() },
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                )
            } else {
                // Only active voices are listed, so a preselected voice that is inactive is passed
                // in but does not appear in the list.
                MeditationVoicesScreen(
                    voices = voices.filter { it.active },
                    onSelected = { voice ->
                        selectedVoice = voice
                        sharedPrefManager.putStringValue("VOICE_AUDIO_FOLDER_REF", voice.storageFolderRef)
                        preferenceChangeListener.onVoiceSelected(voice)

                        activity?.onBackPressed()
                    },
                    onConfirm = { voice ->
                        AnalyticsManager.logEventWithProperties("uA_voicePreferenceSelectionScreen_confirmSelection", mapOf("voice" to voice.name))
                    },
                    modifier = Modifier.fillMaxSize(),
                    selectedVoice = selectedVoice
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The isInitialized checks stop an exception when the view is destroyed before
        // onViewCreated ran or before a listener was assigned. After a selection, the listener
        // receives the same voice a second time here.
        if (::preferenceChangeListener.isInitialized && ::selectedVoice.isInitialized) {
            preferenceChangeListener.onVoiceSelected(selectedVoice)
        }
    }
}
