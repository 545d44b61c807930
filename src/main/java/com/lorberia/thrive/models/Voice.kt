/*
 * Models a selectable voice that can be parcelled and read by Moshi, and decides from a stored
 * preference whether it counts as the regional or default voice.
 */
package com.lorberia.thrive.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Voice(
    var imageUri: String = "ic_voice_sam",
    var name: String = "Sam",
    var storageFolderRef: String = "courses/meditation/beginner/",
    val default: Boolean = false,
    val active: Boolean = true,
    val subscriptionType: String = "FREE"
) : Parcelable {
    companion object {
        /**
         * Uses every constructor default except default, which is set to true.
         */
        val DEFAULT = Voice(default = true)
    }

    val regionalOrDefault: Boolean
        get() {
            val regionalVoiceName = SharedPrefManager.readString(
                SharedPrefManager.getInstance().context,
                "KEY_REGIONAL_VOICE"
            )
            // A non-blank stored name overrides the default flag: with "Sam" stored, only voices
            // named Sam qualify.
            return if (!regionalVoiceName.isNullOrBlank()) regionalVoiceName == name else default
        }
}
