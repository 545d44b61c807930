/*
 * Exposes the generated audio-fragment binding's inflate function as a function value taking
 * inflater, parent and attach flag.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorberia.thrive.databinding.FragmentContentAudioBinding

internal val contentAudioInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentAudioBinding =
    FragmentContentAudioBinding::inflate
