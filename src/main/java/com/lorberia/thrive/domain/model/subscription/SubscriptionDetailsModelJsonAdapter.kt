/*
 * Reads and writes SubscriptionDetailsModel as a JSON object with the keys subscriptionPeriod,
 * startDate and endDate. Each field value goes through an adapter that is fetched from the given
 * Moshi once, when the adapter is built, so that Moshi has to supply a Calendar adapter. Reading
 * accepts keys in any order, then checks that both required keys were seen before the model is
 * built.
 */
package com.lorberia.thrive.domain.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import java.util.Calendar

class SubscriptionDetailsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionDetailsModel>() {
    /**
     * The key order here sets the indexes that selectName returns in fromJson: 0 is the period, 1
     * the start date and 2 the end date.
     */
    private val options = JsonReader.Options.of(
        "subscriptionPeriod", "startDate", "endDate"
    )

    private val subscriptionPeriodAdapter =
        moshi.adapter<SubscriptionTier.SubscriptionPeriod>(SubscriptionTier.SubscriptionPeriod::class.java, emptySet(), "subscriptionPeriod")

    private val calendarAdapter = moshi.adapter<Calendar>(Calendar::class.java, emptySet(), "startDate")

    private val nullableCalendarAdapter = moshi.adapter<Calendar?>(Calendar::class.java, emptySet(), "endDate")

    override fun fromJson(reader: JsonReader): SubscriptionDetailsModel {
        var subscriptionPeriod: SubscriptionTier.SubscriptionPeriod? = null
        var startDate: Calendar? = null
        var endDate: Calendar? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // A key that is not in options yields -1, and its value is skipped, so unknown keys
            // are ignored rather than rejected.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> subscriptionPeriod = subscriptionPeriodAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscriptionPeriod", "subscriptionPeriod", reader)

                1 -> startDate = calendarAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDate", "startDate", reader)

                // Unlike the other two keys, an explicit JSON null for endDate is accepted and
                // kept as null.
                2 -> endDate = nullableCalendarAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and this throws a missing-property
        // error, which is separate from the unexpected-null error thrown for a key that is present
        // with a null value.
        if (subscriptionPeriod == null) {
            throw Util.missingProperty("subscriptionPeriod", "subscriptionPeriod", reader)
        }
        if (startDate == null) {
            throw Util.missingProperty("startDate", "startDate", reader)
        }
        return SubscriptionDetailsModel(
            subscriptionPeriod = subscriptionPeriod,
            startDate = startDate,
            endDate = endDate
        )
    }

    /**
     * All three keys are always written, and a null endDate is written through the nullable
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: SubscriptionDetailsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionPeriod")
        subscriptionPeriodAdapter.toJson(writer, value_.subscriptionPeriod)
        writer.name("startDate")
        calendarAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        nullableCalendarAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionDetailsModel)"
}
