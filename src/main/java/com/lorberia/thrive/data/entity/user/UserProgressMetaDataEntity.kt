/*
 * Holds one user's progress record and turns it into a flat field map whose keys are dotted paths.
 * flattenedDataMap serializes the entity through the shared Moshi converter, drops the nested map
 * and start date, and stamps the current time. It then merges in the per-entry completion values
 * from the extension below, so each one becomes its own top-level key.
 */
package com.lorberia.thrive.data.entity.user

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class UserProgressMetaDataEntity(
    var uid: String = "",

    // completion values keyed by day, then by entry
    var dayCompletionMap: Map<String, Map<String, Float>> = hashMapOf(),
    var startDate: Timestamp = Timestamp(Date()),
    var totalMeditationMinutes: Long = 0,

    override var id: String? = "",
    override var lastUpdatedMs: Long = 0
) : BaseEntity() {

    fun flattenedDataMap(): MutableMap<String, Any> {
        val flattenedDataMap = this.dayCompletionMap.flattenedData()

        // includes all other fields except dayCompletionMap and startDate
        val everythingElseMap = MoshiConverter.instance.convertToObj<MutableMap<String, Any>>(this).apply {
            remove("dayCompletionMap")
            remove("startDate")
            // This overwrites the entity's own lastUpdatedMs, so the map always carries the time
            // it was built.
            put("lastUpdatedMs", System.currentTimeMillis())
        }

        return everythingElseMap.apply { putAll(flattenedDataMap) }
    }
}

// Flattens to "dayCompletionMap.<day>.<key>" entries, keeping only positive values
fun Map<String, Map<String, Float>>.flattenedData(): Map<String, Float> =
    this.map { (dayKey, taskDataMap) ->
        taskDataMap.map { (taskKey, completionValue) ->
            "dayCompletionMap.$dayKey.$taskKey" to completionValue
        }
    }
        .flatten()
        .toMap()
        .filter { (_, value) -> value > 0 }
