/*
 * Converts ReferralStatusEntity to and from JSON objects with Moshi. fromJson matches each key
 * against options and reads it with one of three shared adapters. It records in mask0 which of the
 * nine constructor parameters arrived, then builds the entity either directly or through the
 * Kotlin defaults constructor. It assigns id and lastUpdatedMs afterward as properties, since
 * neither is passed to the constructor. toJson writes all eleven keys in a fixed order, and the
 * only state kept between calls is the cached reflective constructor.
 */
package com.lorberia.thrive.data.entity.referral

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralStatusEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralStatusEntity>() {

    /**
     * The order of these names fixes the indexes selectName returns, so the when branches and mask
     * bits in fromJson depend on it; adding or reordering a name means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "receiverStatus", "receiverUid", "senderUid", "senderStatus", "referralId",
            "generatedAt", "receivedAt", "receiverRedeemedAt", "senderRedeemedAt", "id",
            "lastUpdatedMs"
        )

    /**
     * One non-null String adapter serves all five string fields; the trailing name is only a label
     * handed to Moshi, not a limit to that key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "receiverStatus"
    )

    /**
     * Shared by the five Long fields, lastUpdatedMs included.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(),
        "generatedAt"
    )

    /**
     * Used only for id, the one field whose JSON null is kept instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    /**
     * The reflective defaults constructor is looked up on the first object with a missing field
     * and reused after that. Volatile makes a stored value visible to other threads, and two
     * threads that race only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReferralStatusEntity>? = null

    override fun fromJson(reader: JsonReader): ReferralStatusEntity {
        var receiverStatus: String? = null
        var receiverUid: String? = null
        var senderUid: String? = null
        var senderStatus: String? = null
        var referralId: String? = null
        // Longs start at 0L so they can be passed as primitives. When a key is absent, its mask
        // bit stays set and the constructor replaces the 0 with the property default.
        var generatedAt = 0L
        var receivedAt = 0L
        var receiverRedeemedAt = 0L
        var senderRedeemedAt = 0L
        var id: String? = null
        // Tracks whether the key appeared at all, so an explicit null still overwrites the
        // entity's id while a missing key leaves it alone.
        var idSet = false
        // Stays null when the key is absent, which later keeps the entity's own value.
        var lastUpdatedMs: Long? = null
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a required string aborts with a JsonDataException naming the
                    // field and path. The bit is cleared only after a non-null value is stored,
                    // which is what the casts in the direct path rely on.
                    receiverStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "receiverStatus",
                            "receiverStatus", reader
                        )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    receiverUid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "receiverUid", "receiverUid",
                            reader
                        )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    senderUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "senderUid",
                        "senderUid",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    senderStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "senderStatus",
                            "senderStatus", reader
                        )
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    referralId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "referralId", "referralId",
                            reader
                        )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    generatedAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "generatedAt",
                            "generatedAt", reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    receivedAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "receivedAt", "receivedAt",
                            reader
                        )
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    receiverRedeemedAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "receiverRedeemedAt", "receiverRedeemedAt", reader
                        )
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    senderRedeemedAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "senderRedeemedAt", "senderRedeemedAt", reader
                        )
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    // No mask bit here, because id is assigned after construction rather than
                    // passed in.
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                // lastUpdatedMs is likewise set after construction, and a JSON null for it is
                // rejected rather than kept.
                10 -> lastUpdatedMs = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "lastUpdatedMs",
                        "lastUpdatedMs", reader
                    )
            }
        }
        reader.endObject()
        // Clearing bits 0 through 8 of -1 leaves ~0x1FF, which is -512. If only referralId is
        // missing, bit 4 (16) stays set, mask0 is -496 and the defaults path runs.
        val transform = if (mask0 == -512) {
            // All nine constructor parameters were present
            ReferralStatusEntity(
                receiverStatus as String, receiverUid as String, senderUid as String,
                senderStatus as String, referralId as String,
                generatedAt, receivedAt, receiverRedeemedAt, senderRedeemedAt
            )
        } else {
            // The Kotlin-generated constructor takes the nine values, the Int mask and a marker;
            // each set mask bit makes it ignore the passed null or 0 and use that parameter's
            // default.
            val localConstructor: Constructor<ReferralStatusEntity> = this.constructorRef
                ?: ReferralStatusEntity::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                receiverStatus, receiverUid, senderUid, senderStatus, referralId,
                generatedAt, receivedAt, receiverRedeemedAt, senderRedeemedAt,
                mask0, /* DefaultConstructorMarker */ null
            )
        }
        // Applied after construction so it overrides whatever id the constructor produced.
        if (idSet) {
            transform.id = id
        }
        // Keeps the constructed value when the key was absent.
        transform.lastUpdatedMs = lastUpdatedMs ?: transform.lastUpdatedMs
        return transform
    }

    override fun toJson(writer: JsonWriter, value_: ReferralStatusEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine constructor values are written, so reading this output back clears bits 0 to 8
        // and takes the direct constructor path.
        writer.beginObject()
        writer.name("receiverStatus")
        stringAdapter.toJson(writer, value_.receiverStatus)
        writer.name("receiverUid")
        stringAdapter.toJson(writer, value_.receiverUid)
        writer.name("senderUid")
        stringAdapter.toJson(writer, value_.senderUid)
        writer.name("senderStatus")
        stringAdapter.toJson(writer, value_.senderStatus)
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
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * Capacity 42 equals the length of the appended text.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ReferralStatusEntity)") }
}
