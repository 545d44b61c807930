/*
 * Lets the user pick one silence level from a list passed in the fragment arguments, then hands
 * the choice back to the hosting activity as its result. onViewCreated reads the levels and the
 * preselected level from the arguments, falling back to Silence.DEFAULT, and builds the list. Each
 * tap in the adapter updates selectedSilence and enables the button. The button sets RESULT_OK
 * with the selection under "PREF_SELECTED" and then finishes the activity.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.common.ui.content.adapter.PreferencesSilenceAdapter
import com.lorberia.thrive.databinding.FragmentPreferencesSilenceBinding
import com.lorberia.thrive.models.preferences.Silence
import com.lorberia.thrive.screens.content.PreferencesSilenceViewModel

class PreferencesSilenceFragment : VMBaseViewBindingFragment<PreferencesSilenceViewModel, FragmentPreferencesSilenceBinding>() {
    companion object {
        const val SILENCE_LEVELS = "com.lorberia.thrive.common.ui.content.fragment.PreferencesSilenceFragment.SILENCE_LEVELS"

        const val initialIndex: Int = 0
    }

    /**
     * Both are assigned in onViewCreated, so reading them any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var silenceLevels: List<Silence>
    lateinit var selectedSilence: Silence

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreferencesSilenceBinding
        get() = FragmentPreferencesSilenceBinding::inflate

    override fun getViewModelClass(): Class<PreferencesSilenceViewModel> = PreferencesSilenceViewModel::class.java

    override fun onViewModelReady(
        savedInstanceState: Bundle?,
        viewModel: PreferencesSilenceViewModel,
        binding: FragmentPreferencesSilenceBinding
    ) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes a one-item list holding the default, but an empty list that
        // is passed in is kept as it is.
        silenceLevels = arguments?.getParcelableArrayList(SILENCE_LEVELS) ?: listOf(Silence.DEFAULT)
        selectedSilence = arguments?.getParcelable("PREF_SELECTED") ?: Silence.DEFAULT


        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // The adapter receives only the selected level's value to mark the first row, and its
            // callback runs on every tap.
            adapter = PreferencesSilenceAdapter(silenceLevels, selectedSilence.value) { silence ->
                setNextButtonEnabled(true)
                selectedSilence = silence
            }
        }

        // The button stays disabled until the user picks a level
        setNextButtonEnabled(false)

        binding.button.setOnClickListener {
            requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("PREF_SELECTED", selectedSilence)
            })
            requireActivity().finish()
        }
    }

    /**
     * All three flags are set together so that how the button looks and whether it reacts to
     * touches stay in step.
     */
    fun setNextButtonEnabled(enabled: Boolean) {
        binding.button.setButtonEnable(enabled)
        binding.button.isClickable = enabled
        binding.button.isEnabled = enabled
    }
}
