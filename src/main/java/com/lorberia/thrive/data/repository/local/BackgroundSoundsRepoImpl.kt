/*
 * Serves background sound data from a bundled JSON resource or from a caller-supplied JSON string,
 * and wraps each result in an AsyncResult whose value is posted before the AsyncResult is
 * returned. The resource path goes through getAllResData. The string path parses the JSON with
 * Gson into one BackgroundSounds, then filters its sounds by their type string or extracts its
 * voices. getSoundsByType routes a SoundType to the matching filter method.
 */
package com.lorberia.thrive.data.repository.local

import com.google.gson.Gson
import com.lorberia.thrive.R
import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.repository.LocalBaseRepository
import com.lorberia.thrive.domain.repository.BackgroundSoundsRepository
import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.models.course.preferences.SoundType
import com.lorberia.thrive.models.preferences.BackgroundSounds
import com.lorberia.thrive.models.preferences.Sound
import javax.inject.Inject

class BackgroundSoundsRepoImpl @Inject constructor(
    override val sharedPrefKey: String,
    override val baseEntityClass: Class<BackgroundSounds>
) :
    BackgroundSoundsRepository,
    LocalBaseRepository<BackgroundSounds> {
    override fun create(entity: BackgroundSounds?): AsyncResult<BackgroundSounds> {
        TODO("Not yet implemented")
    }

    override fun delete(entity: BackgroundSounds?): AsyncResult<BackgroundSounds> {
        TODO("Not yet implemented")
    }

    /**
     * The id is used as a list index into the parsed resource, not matched against a field: id 0
     * posts the first entry.
     */
    override fun getById(id: Int?): AsyncResult<BackgroundSounds> {
        val asyncResult = AsyncResult<BackgroundSounds>()
        val result = getAllResData(R.raw.json_background_sounds)
        asyncResult.postValue(result[id!!])
        return asyncResult
    }

    override fun update(entity: BackgroundSounds?): AsyncResult<BackgroundSounds> {
        TODO("Not yet implemented")
    }

    override fun get(): AsyncResult<List<BackgroundSounds>> {
        val asyncResult = AsyncResult<List<BackgroundSounds>>()
        val backgroundSoundsList = getAllResData(R.raw.json_background_sounds)
        asyncResult.postValue(backgroundSoundsList)
        return asyncResult
    }

    fun getAllFromJson(json: String): AsyncResult<BackgroundSounds> {
        val asyncResult = AsyncResult<BackgroundSounds>()
        val backgroundSounds = Gson().fromJson(json, BackgroundSounds::class.java)
        asyncResult.postValue(backgroundSounds)
        return asyncResult
    }

    /**
     * Keeps only sounds whose type equals the exact string MUSIC, in their order in the source
     * list; getNatureSounds applies the same filter for NATURE.
     */
    fun getMusics(backgroundSounds: BackgroundSounds): List<Sound> {
        return mutableListOf<Sound>().apply {
            for (i in backgroundSounds.sounds!!) {
                if (i.type == "MUSIC") {
                    add(i)
                }
            }
        }
    }

    fun getNatureSounds(backgroundSounds: BackgroundSounds): List<Sound> {
        return mutableListOf<Sound>().apply {
            for (i in backgroundSounds.sounds!!) {
                if (i.type == "NATURE") {
                    add(i)
                }
            }
        }
    }

    fun getSoundsByType(json: String, type: SoundType): AsyncResult<List<Sound>> {
        val asyncResult = AsyncResult<List<Sound>>()
        val backgroundSounds = Gson().fromJson(json, BackgroundSounds::class.java)
        // A type outside the three handled cases returns the AsyncResult without posting any
        // value.
        val sounds = when (type) {
            SoundType.MUSIC -> getMusics(backgroundSounds)
            SoundType.NATURE -> getNatureSounds(backgroundSounds)
            SoundType.VOICE -> TODO()
            else -> return asyncResult
        }

        asyncResult.postValue(sounds)
        return asyncResult
    }

    fun getVoices(json: String): AsyncResult<List<Voice>> {
        val asyncResult = AsyncResult<List<Voice>>()
        val backgroundSounds = Gson().fromJson(json, BackgroundSounds::class.java)
        // requireNotNull throws IllegalArgumentException when the parsed JSON has no voices, so
        // the caller gets an exception instead of a posted null.
        asyncResult.postValue(requireNotNull(backgroundSounds.voices))
        return asyncResult
    }
}
