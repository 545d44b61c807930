/*
 * Starts the looping forest background sound: the file name comes from remote config, the audio
 * file is obtained through FirebaseFileManger, and a MediaPlayer built from its local file URI is
 * stored on the application.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.media.MediaPlayer
import android.net.Uri
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.helpers.FirebaseFileManger

internal suspend fun FragmentGame.setupBackgroundSoundTask() {
    val fileName = requireActivity().getRemoteConfig().getString("forest_sound_url")
    val file = FirebaseFileManger().getAudioByUri(FirebaseFileManger.getAudioFile(fileName), fileName).requireData()
    val audioUri = Uri.fromFile(file)
    ThriveApplication.getInstance().mediaPlayer = MediaPlayer.create(requireContext(), audioUri)
    mediaPlayer?.isLooping = true
    mediaPlayer?.start()
}
