/*
 * Serialises CohortCondition.SubscriptionStatusChange as a JSON object holding a single required
 * key, subscriptionStatus. The value itself is handed to whatever adapter Moshi supplies for the
 * SubscriptionStatus enum, so this class only handles the object wrapper. Unlike the other
 * condition adapters, it reads and writes no conditionOperator key. An object that lacks
 * subscriptionStatus, or has it as null, makes fromJson throw.
 */
package com.lorberia.thrive.common.cohorts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CohortCondition_SubscriptionStatusChangeJsonAdapter(moshi: Moshi) :
    JsonAdapter<CohortCondition.SubscriptionStatusChange>() {
    /**
     * With a single name, selectName can only return 0 or -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionStatus")

    private val subscriptionStatusAdapter: JsonAdapter<SubscriptionStatus> =
        moshi.adapter(
            SubscriptionStatus::class.java,
            emptySet(), "subscriptionStatus"
        )

    /**
     * 62 matches the appended text: 21 + 16 + 24 + 1.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(CohortCondition.SubscriptionStatusChange)")
    }

    override fun fromJson(reader: JsonReader): CohortCondition.SubscriptionStatusChange {
        var subscriptionStatus: SubscriptionStatus? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Converting the text to an enum constant is left entirely to the delegate.
                0 -> subscriptionStatus = subscriptionStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "subscriptionStatus", "subscriptionStatus",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CohortCondition.SubscriptionStatusChange(
            subscriptionStatus = subscriptionStatus ?: throw Util.missingProperty(
                "subscriptionStatus",
                "subscriptionStatus",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: CohortCondition.SubscriptionStatusChange?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionStatus")
        // The enum delegate decides the exact text written for the constant.
        subscriptionStatusAdapter.toJson(writer, value_.subscriptionStatus)
        writer.endObject()
    }
}
