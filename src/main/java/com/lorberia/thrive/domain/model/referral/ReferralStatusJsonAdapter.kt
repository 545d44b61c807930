/*
 * Converts ReferralStatus to and from a JSON object with Moshi, covering the nine constructor
 * fields plus the id and lastUpdatedMs properties set on the result. fromJson reads keys by their
 * index in options into locals, clearing one mask bit per constructor field it sees. It then
 * builds the object directly or through Kotlin's default-argument constructor, and only afterwards
 * assigns id and lastUpdatedMs. toJson writes all eleven keys in the same order. The options
 * order, the when branch numbers, the mask bits and the reflective constructor signature must stay
 * in step.
 */
package com.lorberia.thrive.domain.model.referral

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReferralStatus>() {

    /**
     * selectName returns the position in this list, so each position must match its when branch in
     * fromJson; keys not listed come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "receiverStatus",
        "receiverUid",
        "senderUid",
        "senderStatus",
        "referralId",
        "generatedAt",
        "receivedAt",
        "receiverRedeemedAt",
        "senderRedeemedAt",
        "id",
        "lastUpdatedMs",
    )

    /**
     * Reused for both receiverStatus and senderStatus.
     */
    private val statusAdapter: JsonAdapter<ReferralStatus.Status> =
        moshi.adapter(ReferralStatus.Status::class.java, emptySet(), "receiverStatus")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "receiverUid")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "generatedAt")

    /**
     * Separate nullable adapter because id is nullable, unlike the other strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<ReferralStatus>? = null

    override fun fromJson(reader: JsonReader): ReferralStatus {
        reader.beginObject()

        var receiverStatus: ReferralStatus.Status? = null
        var receiverUid: String? = null
        var senderUid: String? = null
        var senderStatus: ReferralStatus.Status? = null
        var referralId: String? = null

        // Longs start at 0L, not null, because newInstance cannot pass null to a primitive long
        // parameter; when the key is absent its mask bit stays set and the Kotlin default replaces
        // this placeholder.
        var generatedAt: Long? = 0L
        var receivedAt: Long? = 0L
        var receiverRedeemedAt: Long? = 0L
        var senderRedeemedAt: Long? = 0L

        var id: String? = null
        // Records whether the key appeared, so an explicit null id is applied while an absent one
        // leaves the constructed id untouched.
        var hasId = false
        // Null means the key was absent, in which case the object keeps its own value after
        // construction.
        var lastUpdatedMs: Long? = null

        // Starts with all bits set; each constructor field read clears its bit, receiverStatus bit
        // 0 through senderRedeemedAt bit 8, and any bit still set tells the synthetic constructor
        // to use that parameter's default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields don't stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected rather than falling back to the default; a
                    // repeated key just overwrites the earlier value.
                    val v = statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("receiverStatus", "receiverStatus", reader)
                    receiverStatus = v
                    mask = mask and 1.inv()
                }
                1 -> {
                    val v = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("receiverUid", "receiverUid", reader)
                    receiverUid = v
                    mask = mask and 2.inv()
                }
                2 -> {
                    val v = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("senderUid", "senderUid", reader)
                    senderUid = v
                    mask = mask and 4.inv()
                }
                3 -> {
                    val v = statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("senderStatus", "senderStatus", reader)
                    senderStatus = v
                    mask = mask and 8.inv()
                }
                4 -> {
                    val v = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("referralId", "referralId", reader)
                    referralId = v
                    mask = mask and 16.inv()
                }
                5 -> {
                    val v = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("generatedAt", "generatedAt", reader)
                    generatedAt = v
                    mask = mask and 32.inv()
                }
                6 -> {
                    val v = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("receivedAt", "receivedAt", reader)
                    receivedAt = v
                    mask = mask and 64.inv()
                }
                7 -> {
                    val v = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("receiverRedeemedAt", "receiverRedeemedAt", reader)
                    receiverRedeemedAt = v
                    mask = mask and 128.inv()
                }
                8 -> {
                    val v = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("senderRedeemedAt", "senderRedeemedAt", reader)
                    senderRedeemedAt = v
                    mask = mask and 256.inv()
                }
                9 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    hasId = true
                }
                10 -> {
                    // No mask bit is cleared because lastUpdatedMs is not a constructor parameter.
                    lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                }
            }
        }
        reader.endObject()

        // -512 is -1 with the low nine bits cleared, so all nine fields were read and the non-null
        // assertions hold. For example, if only receiverUid is missing, mask is -510, bit 1 stays
        // set and the else branch runs.
        val result = if (mask == -512) {
            // Every constructor parameter was present in the JSON
            ReferralStatus(
                receiverStatus!!,
                receiverUid!!,
                senderUid!!,
                senderStatus!!,
                referralId!!,
                generatedAt!!,
                receivedAt!!,
                receiverRedeemedAt!!,
                senderRedeemedAt!!,
            )
        } else {
            // Missing parameters fall back to defaults via the synthetic constructor
            val ctor = constructorRef ?: ReferralStatus::class.java.getDeclaredConstructor(
                ReferralStatus.Status::class.java, // receiverStatus
                String::class.java,                // receiverUid
                String::class.java,                // senderUid
                ReferralStatus.Status::class.java, // senderStatus
                String::class.java,                // referralId
                Long::class.javaPrimitiveType,     // generatedAt
                Long::class.javaPrimitiveType,     // receivedAt
                Long::class.javaPrimitiveType,     // receiverRedeemedAt
                Long::class.javaPrimitiveType,     // senderRedeemedAt
                Int::class.javaPrimitiveType,      // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // Arguments follow the declared parameter order, ending with the mask and a null
            // marker; each field whose bit is set gets its Kotlin default, so a missing
            // receiverUid becomes an empty string.
            ctor.newInstance(
                receiverStatus,
                receiverUid,
                senderUid,
                senderStatus,
                referralId,
                generatedAt,
                receivedAt,
                receiverRedeemedAt,
                senderRedeemedAt,
                mask,
                null,
            )
        }

        if (hasId) {
            result.id = id
        }
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs

        return result
    }

    override fun toJson(writer: JsonWriter, value_: ReferralStatus?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every field is written each time, defaults included, in the same key order as options.
        writer.beginObject()

        writer.name("receiverStatus")
        statusAdapter.toJson(writer, value_.receiverStatus)

        writer.name("receiverUid")
        stringAdapter.toJson(writer, value_.receiverUid)

        writer.name("senderUid")
        stringAdapter.toJson(writer, value_.senderUid)

        writer.name("senderStatus")
        statusAdapter.toJson(writer, value_.senderStatus)

        writer.name("referralId")
        stringAdapter.toJson(writer, value_.referralId)

        writer.name("generatedAt")
        longAdapter.toJson(writer, value_.generatedAt)

        writer.name("receivedAt")
        longAdapter.toJson(writer, value_.receivedAt)

        writer.name("receiverRedeemedAt")
        longAdapter.toJson(writer, value_.receiverRedeemedAt)

        writer.name("senderRedeemedAt")
        longAdapter.toJson(writer, value_.senderRedeemedAt)

        writer.name("id")
        // id goes through the nullable adapter so a null id can be passed without error.
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReferralStatus)"
}
