/*
 * Shows a list of Sound items as tappable tiles and passes each tap to a suspend loader and an
 * AdapterCallback. Each bind picks label truncation, label text and tile opacity from the sound's
 * type string. A tap shows a progress bar, runs onSoundSelected in the lifecycle scope and, on
 * Success, calls the callback method that matches the type. A second coroutine watches the sound
 * player's loadingState so it can also hide the bar. The adapter never writes the three selection
 * fields itself, so opacity changes only after the caller updates them and the row is rebound.
 */
package com.lorberia.thrive.common.ui.content.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.databinding.ItemPreferenceSoundsBinding
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.listeners.AdapterCallback
import com.lorberia.thrive.models.preferences.Sound
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The selection fields are public and mutable but are read only when a row is bound or clicked, so
 * a change shows on screen only for rows bound after it.
 */
class PreferenceSoundsAdapter(
    private val sounds: List<Sound>,
    private val callback: AdapterCallback,
    private val onSoundSelected: suspend (sound: Sound) -> Result<String>,
    private val scope: LifecycleCoroutineScope,
    var selectedSounds: Set<String> = mutableSetOf(),
    var selectedMusic: String = "",
    var selectedBell: String = ""
) : RecyclerView.Adapter<PreferenceSoundsAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.label.apply {
            // Bell names are cut off at the end, while every other name scrolls as a marquee.
            ellipsize = if (sounds[position].type == "BELL") {
                TextUtils.TruncateAt.END
            } else {
                TextUtils.TruncateAt.MARQUEE
            }
            // A TextView runs its marquee only while it is selected, so this is set on every bind
            // whatever the sound's selection state.
            isSelected = true
            // Bell labels drop the word "bell" in any letter case and then trim spaces, so for
            // example "Deep Bell" becomes "Deep".
            text = if (sounds[position].type == "BELL") {
                sounds[position].name.replace(
                    "bell",
                    "",
                    ignoreCase = true
                ).trim()
            } else {
                sounds[position].name
            }
        }

        holder.binding.image.setImageDrawable(Utils.getDrawableFromUri(holder.binding.root.context, sounds[position].imageUri))

        // Selected tiles are fully opaque and the rest are half transparent; NATURE checks the
        // selectedSounds set, MUSIC checks selectedMusic, and any other type is compared with
        // selectedBell.
        holder.binding.rootLayout.alpha = if (sounds[position].type == "NATURE") {
            if (selectedSounds.contains(sounds[position].name)) 1f else 0.5f
        } else {
            if (sounds[position].type == "MUSIC") {
                if (selectedMusic == sounds[position].name) 1f else 0.5f
            } else {
                if (selectedBell == sounds[position].name) 1f else 0.5f
            }
        }

        holder.binding.rootLayout.setOnClickListener {
            val isSoundPlaying = selectedSounds.contains(
                sounds[position].name
            )
            // The progress bar appears only when this sound's name is not in selectedSounds at the
            // moment of the tap.
            if (isSoundPlaying.not()) {
                holder.binding.progressBar.visibility = View.VISIBLE
            }

            scope.launch {
                val loadResult = onSoundSelected(sounds[position])

                // Notifies the callback on success and carries the other states over
                val mappedResult: Result<String> = when (loadResult) {
                    is Result.Success -> {
                        // At most one callback method fires, chosen by type; a type other than
                        // MUSIC, NATURE or BELL still loads but notifies nothing, even though
                        // binding treats it like a bell for opacity.
                        callback.run {
                            if (sounds[position].type == "MUSIC") {
                                onMusicSelected(position, sounds[position].name)
                            }

                            if (sounds[position].type == "NATURE") {
                                onNatureSelected(position, sounds[position].name)
                            }

                            if (sounds[position].type == "BELL") {
                                onBellSelected(sounds[position].name)
                            }
                        }
                        loadResult
                    }
                    is Result.Failure -> loadResult
                    is Result.Loading.FromNetwork -> Result.loadingFromNetwork(loadResult.isCacheFetchSuccessful)
                    is Result.Loading.FromCache -> Result.loadingFromCache()
                }

                dataOrNull(mappedResult)
                // The bar is hidden once the loader returns, whatever the result.
                holder.binding.progressBar.visibility = View.GONE
            }

            scope.launch {
                ThriveApplication.getInstance().getSoundPlayer()
                    .loadingState
                    .collectLatest {
                        // While the flag is false, hide the progress bar after a short wait
                        if (it.not()) {
                            delay(2000L)
                            holder.binding.progressBar.visibility = View.GONE
                        }
                    }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemPreferenceSoundsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = sounds.size

    inner class ViewHolder(val binding: ItemPreferenceSoundsBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)
}
