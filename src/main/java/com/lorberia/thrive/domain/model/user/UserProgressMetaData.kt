package com.lorberia.thrive.domain.model.user

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(true)
@Parcelize
data class UserProgressMetaData(

    var dayCompletionMap: Map<String, Map<String, Float>> = hashMapOf(),
    var uid: String = "",
    var totalMeditationMinutes: Long =0,
    override var id: String?="",
    ) : BaseModel() {

    companion object {
        // Zero points for meditation and articles, with a neutral multiplier
        val EMPTY_MAP = mapOf(
            JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType to 0f,
            JourneyTypeModel.ARTICLE().type to 0f,
            KEY_MULTIPLIER to 1f
        )

        /**
         * This is a prefix, so it is presumably joined with a suffix to form a key.
         */
        const val KEY_GOAL="GOAL_"
        const val KEY_MULTIPLIER="multiplier"
    }

    /**
     * Equality and hashing cover only the four constructor properties. Any state inherited from
     * BaseModel, such as lastUpdatedMs, is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if( other !is UserProgressMetaData) return false
        if(dayCompletionMap!=other.dayCompletionMap) return false
        if(uid != other.uid) return false
        if(totalMeditationMinutes!=other.totalMeditationMinutes) return false
        if(id!=other.id) return false
        return true
    }

    /**
     * This uses the same fields as equals, so equal instances always hash alike. A null id
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result =dayCompletionMap.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + totalMeditationMinutes.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }
}
