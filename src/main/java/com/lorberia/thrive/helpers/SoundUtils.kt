package com.lorberia.thrive.helpers

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.lorberia.thrive.ThriveApplication

object SoundUtils {

    fun ensureInitialized(context: Context) {
    }
    fun playSound(soundName: String) {
        val appContext = ThriveApplication.getAppContext()
        val soundFile = FirebaseFileManger.getSoundFile(ThriveApplication.getAppContext(),soundName)
        // A sound file that is not present on disk is silently skipped.
        if (soundFile.exists()) {
           val mediaPlayer = MediaPlayer.create(appContext, Uri.parse(soundFile.absolutePath))
            // Each call gets its own player, which is released when playback ends.
            mediaPlayer.setOnCompletionListener {
                it.release()
            }
            mediaPlayer.start()
        }

    }
}
