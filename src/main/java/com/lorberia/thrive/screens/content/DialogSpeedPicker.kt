/*
 * A bottom sheet lets the user pick a playback speed, either by dragging a seek bar or by tapping
 * one of five preset labels, and it reports every change to speedListener. The seek bar is the
 * single source of truth: preset taps only move the bar, and the bar's change callback recomputes
 * playbackSpeed, updates the label and notifies the listener. The starting speed comes from shared
 * preferences, with a default of 1, but this class never writes it back. speedListener must be
 * assigned before the view is created, because the final step of onViewCreated can already fire
 * the listener.
 */
package com.lorberia.thrive.screens.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.SpeedPickerBottomSheetBinding
import com.lorberia.thrive.store.SharedPrefManager

class DialogSpeedPicker : BottomSheetDialogFragment() {
    private lateinit var binding: SpeedPickerBottomSheetBinding
    lateinit var speedListener: SpeedListener
    /**
     * This is read once, when the fragment instance is constructed. A dialog opened later still
     * starts from the value saved at that moment.
     */
    var playbackSpeed = SharedPrefManager.getInstance().sharedPreferences.getFloat(
        "ARTICLE_PLAYBACK_SPEED",
        1f
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SpeedPickerBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            dismiss()
        }

        listOf(
            binding.speedText3,
            binding.speedText5,
            binding.speedText4,
            binding.speedText2,
            binding.speedText1
        ).forEach {
            // Each preset sets the bar to a fixed progress, which then maps to a speed. For
            // example, speedText3 sets 20 for 1.0x, speedText4 sets 40 for 2.0x, and speedText5
            // sets 100 for 5.0x.
            it.setOnClickListener { e ->
                val percentage = when (e) {
                    binding.speedText3 -> 20
                    binding.speedText5 -> 100
                    binding.speedText4 -> 40
                    binding.speedText2 -> 60
                    binding.speedText1 -> 80
                    else -> {
                        0
                    }
                }

                binding.bar.progress = percentage
            }
        }
        binding.bar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Progress maps linearly to speed as 5 × progress / 100, computed in Float.
                    // For example, progress 30 gives 1.5 and progress 0 gives 0.0.
                    playbackSpeed = 5f * (progress) / 100
                    binding.speedValue.text = getString(R.string.education_article_playback_speed, playbackSpeed.toString())

                    // speedListener is lateinit, so reaching this line before it is assigned
                    // throws UninitializedPropertyAccessException.
                    speedListener.onSpeedChanged(playbackSpeed)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            }
        )
        // This is the inverse of the mapping in onProgressChanged, and toInt truncates. For
        // example, 1.5 gives 30, while 1.23 gives 24 rather than 25. When this changes the bar's
        // value, it runs onProgressChanged, which fills in the speed label and reports the initial
        // speed.
        binding.bar.progress = (playbackSpeed * 20).toInt()
    }

    companion object

    interface SpeedListener {
        fun onSpeedChanged(speed: Float)
    }
}
