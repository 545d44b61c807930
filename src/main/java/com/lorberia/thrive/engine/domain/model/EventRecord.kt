/*
 * Holds three Long values, count, lastOccurredAt and firstOccurredAt, marked for a Moshi JSON
 * adapter and made Parcelable through Parcelize on top of BaseModel.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class EventRecord(
    public val count: Long,
    public val lastOccurredAt: Long,
    public val firstOccurredAt: Long
) : BaseModel() {
    override fun toString(): String = "EventRecord(count=$count, lastOccurredAt=$lastOccurredAt, " +
            "firstOccurredAt=$firstOccurredAt)"
}
