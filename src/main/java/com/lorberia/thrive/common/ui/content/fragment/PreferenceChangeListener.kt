package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.models.preferences.Duration

/**
 * Callbacks for voice and duration choices plus reset, skip and confirm actions; the choices may
 * be null.
 */
interface PreferenceChangeListener {
        fun onVoiceSelected(voice: Voice?)
        fun onDurationSelected(duration: Duration?)
        fun onReset()
        fun onSkipped()
        fun onConfirmed()
        /** A preference panel closed without a choice; by default nothing follows. */
        fun onPreferenceClosed() {}
        /** A panel's choice was cleared; by default nothing. */
        fun onSelectionCleared() {}
    }
