/*
 * Reads and writes a LockedArticle as a JSON object with four required keys: "journeyId" and
 * "taskId" as strings, "journeyRank" as a long and "offset" as an int. fromJson fills one nullable
 * local per key in whatever order the keys arrive, ignoring other keys, then after endObject
 * checks each one in turn and constructs the article. toJson always writes the four keys in a
 * fixed order.
 */
package com.lorberia.thrive.screens.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [SubscriptionLaunchPoint.HomeScreen.LockedArticle].
 */
class SubscriptionLaunchPoint_HomeScreen_LockedArticleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionLaunchPoint.HomeScreen.LockedArticle>() {

    /**
     * The order of these names sets the indices 0 to 3 matched in fromJson; reordering them
     * requires changing the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("journeyId", "journeyRank", "taskId", "offset")

    /**
     * One String adapter is reused for both journeyId and taskId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "journeyId")

    /**
     * journeyRank goes through a Long adapter, so it accepts values beyond Int range, while offset
     * is limited to Int.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "journeyRank")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "offset")

    override fun fromJson(reader: JsonReader): SubscriptionLaunchPoint.HomeScreen.LockedArticle {
        reader.beginObject()

        var journeyId: String? = null
        // Null in these locals means "key not yet seen"; a rank of 0 read from JSON is kept as a
        // real value.
        var journeyRank: Long? = null
        var taskId: String? = null
        var offset: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> journeyId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("journeyId", "journeyId", reader)
                1 -> journeyRank = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("journeyRank", "journeyRank", reader)
                2 -> taskId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("taskId", "taskId", reader)
                3 -> offset = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offset", "offset", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Checks run in argument order, so {"taskId": "t"} reports journeyId as the missing
        // property first.
        return SubscriptionLaunchPoint.HomeScreen.LockedArticle(
            journeyId = journeyId ?: throw Util.missingProperty("journeyId", "journeyId", reader),
            journeyRank = journeyRank ?: throw Util.missingProperty("journeyRank", "journeyRank", reader),
            taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionLaunchPoint.HomeScreen.LockedArticle?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("journeyId")
        stringAdapter.toJson(writer, value.journeyId)
        writer.name("journeyRank")
        longAdapter.toJson(writer, value.journeyRank)
        writer.name("taskId")
        stringAdapter.toJson(writer, value.taskId)
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SubscriptionLaunchPoint.HomeScreen.LockedArticle)"
}
