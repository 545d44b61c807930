package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.models.preferences.Duration

/**
 * Callbacks for voice and duration choices plus reset, skip and confirm actions; the choices may
 * be null.
 */
interface PreferenceChangeListener {
        fun onVoiceSelected(voice: Voice?) { if (voice != null) onVoiceChanged(voice) }
        fun onDurationSelected(duration: Duration?) { if (duration != null) onDurationChanged(duration) }
        fun onReset()
        fun onSkipped()
        fun onConfirmed() = onSoundChanged()
        /** The guided player's names for a chosen voice, a chosen duration and confirmed sounds. */
        fun onVoiceChanged(voice: Voice) {}
        fun onDurationChanged(duration: Duration) {}
        fun onSoundChanged() {}
        /** A preference panel closed without a choice; by default nothing follows. */
        fun onPreferenceClosed() {}
        /** A panel's choice was cleared; by default nothing. */
        fun onSelectionCleared() {}
    }
