/*
 * Holds one user's daily alarm as a Parcelable, Moshi-serializable time of day with an on/off
 * flag, plus fixed image file locations and a factory for a new default alarm.
 */
package com.lorberia.thrive.domain.model.alarm

import com.lorberia.thrive.CurrentUserIdProvider
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AlarmModel(
    val uid: String,
    var alarmActive: Boolean,
    val timeHours: Int,
    val timeMinutes: Int,
    override var id: String? = ""
) : BaseModel() {

    companion object {

        const val IMAGE_URI =
            "file:///data/user/0/com.lorberia.thrive/files/Atom_Alarms/meditation_alarm_image.jpg"

        const val MATCH_IMAGE_URI =
            "file:///data/user/0/com.lorberia.thrive/files/Atom_Alarms/meditation_alarm_image_match.jpg"

        /**
         * A getter rather than a stored value, so each access builds a fresh active 8:00 alarm for
         * whichever user is current at that moment.
         */
        val default
            get() = AlarmModel(
                uid = CurrentUserIdProvider.getCurrentUserId(),
                alarmActive = true,
                timeHours = 8,
                timeMinutes = 0
            )
    }
}
