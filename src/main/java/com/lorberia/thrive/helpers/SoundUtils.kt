/*
 * Plays downloaded sound files and the system key click. Each playing MediaPlayer is kept in a
 * shared set until it finishes, so stopAllSounds can stop and release any that remain.
 */
package com.lorberia.thrive.helpers

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.lorberia.thrive.ThriveApplication
import java.util.Collections

object SoundUtils {

    // players still playing, so stopAllSounds can end them
    private val activePlayers: MutableSet<MediaPlayer> = Collections.synchronizedSet(HashSet())

    fun ensureInitialized(context: Context) {
    }

    fun initialize(context: Context) = ensureInitialized(context)

    fun playSound(soundName: String) {
        val appContext = ThriveApplication.getAppContext()
        val soundFile = FirebaseFileManger.getSoundFile(ThriveApplication.getAppContext(),soundName)
        if (soundFile.exists()) {
           // create returns null when the file can't be played, and then nothing is tracked. A
           // player that is playing is removed from the set and released by its completion
           // listener.
           val mediaPlayer = MediaPlayer.create(appContext, Uri.parse(soundFile.absolutePath)) ?: return
            activePlayers.add(mediaPlayer)
            mediaPlayer.setOnCompletionListener {
                activePlayers.remove(it)
                it.release()
            }
            mediaPlayer.start()
        }

    }

    fun play(soundName: String) = playSound(soundName)

    /** Bells are downloaded sounds like any other. */
    fun playBell(soundName: String) = playSound(soundName)

    /** The system's key click, at the device's sound-effect volume. */
    fun playClickSound(context: Context) {
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.playSoundEffect(AudioManager.FX_KEY_CLICK)
    }

    fun stopAllSounds(context: Context) {
        // Copying and clearing under the set's lock leaves an empty set for any completion
        // listener that fires while these players are being stopped. stop can throw in some player
        // states, so it is caught and release still runs.
        val players = synchronized(activePlayers) { activePlayers.toList().also { activePlayers.clear() } }
        players.forEach {
            runCatching { it.stop() }
            it.release()
        }
    }
}
