/*
 * Converts ReferralModel to and from JSON with Moshi. It handles the three constructor fields plus
 * id and lastUpdatedMs, which are inherited properties assigned after construction. fromJson looks
 * up each key by its index, records in a bit mask which constructor fields appeared, and then
 * builds the object through either the primary constructor or a cached reflective defaults
 * constructor. toJson writes all five keys in a fixed order.
 */
package com.lorberia.thrive.domain.model.referral

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ReferralModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReferralModel>() {

    @Volatile
    private var constructorRef: Constructor<ReferralModel>? = null

    /**
     * The position of each name is the index that selectName returns, so 0 is uid and 4 is
     * lastUpdatedMs. Reordering this list means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid",
            "sentStatus",
            "receivedStatus", 
            "id", 
            "lastUpdatedMs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uid")

    private val listOfReferralStatusAdapter: JsonAdapter<List<ReferralStatus>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReferralStatus::class.java),
            emptySet(), "sentStatus")

    private val nullableReferralStatusAdapter: JsonAdapter<ReferralStatus?> =
        moshi.adapter(ReferralStatus::class.java, emptySet(), "receivedStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "lastUpdatedMs")

    override fun toString(): String = "GeneratedJsonAdapter(ReferralModel)"

    override fun fromJson(reader: JsonReader): ReferralModel {
        reader.beginObject()
        // Every bit starts set. Bits 0, 1 and 2 are cleared as uid, sentStatus and receivedStatus
        // are read, and any bit still set tells the defaults constructor to use that parameter's
        // default.
        var mask0 = -1
        var uid: String? = null
        var sentStatus: List<ReferralStatus>? = null
        var receivedStatus: ReferralStatus? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null

        var idSet: Boolean = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for uid throws, but a missing uid just leaves its bit
                    // set so the default "" applies.
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
                        reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    sentStatus = listOfReferralStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sentStatus", "sentStatus", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // Null is accepted here, and reading it still clears the bit, so an explicit
                    // null is kept rather than defaulted.
                    receivedStatus = nullableReferralStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // The flag separates a missing id from an explicit null, so only a key that is
                    // present, even with null, overwrites id.
                    idSet = true
                }

                // lastUpdatedMs is not a constructor parameter, so it has no mask bit. An explicit
                // null throws.
                4 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdatedMs",
                        "lastUpdatedMs", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val referralModel: ReferralModel
        // -8 equals the inverse of 7, so all three bits are cleared and every constructor field
        // was present. If receivedStatus is absent, the mask is -1 with bits 0 and 1 cleared,
        // which is -4, so the else branch runs.
        if (mask0 == -8) {
            referralModel = ReferralModel(
                uid = uid as String,
                sentStatus = sentStatus as List<ReferralStatus>,
                receivedStatus = receivedStatus
            )
        } else {
            // Some constructor parameters were absent, so the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<ReferralModel> = this.constructorRef
                ?: ReferralModel::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                    ReferralStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Fields that were not read are passed as null, and the synthetic constructor replaces
            // each one whose mask bit is set with its declared default.
            referralModel = localConstructor.newInstance(
                uid,
                sentStatus,
                receivedStatus,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }

        if (idSet) {
            referralModel.id = id
        }
        // A missing key leaves the local value null, so the value set by construction is kept.
        referralModel.lastUpdatedMs = lastUpdatedMs ?: referralModel.lastUpdatedMs
        return referralModel
    }

    override fun toJson(writer: JsonWriter, value_: ReferralModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, including id and receivedStatus when they are null.
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("sentStatus")
        listOfReferralStatusAdapter.toJson(writer, value_.sentStatus)
        writer.name("receivedStatus")
        nullableReferralStatusAdapter.toJson(writer, value_.receivedStatus)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

}
