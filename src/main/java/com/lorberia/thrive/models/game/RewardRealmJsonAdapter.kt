/*
 * Converts RewardRealm objects to and from JSON with Moshi. Reading matches each key by its
 * position in a fixed name list, keeps the values in locals, and records which constructor
 * parameters were seen in a bit mask. When every parameter was seen it calls the primary
 * constructor directly. Otherwise it calls Kotlin's defaults constructor through reflection,
 * looked up once and cached, so that missing parameters take their declared defaults.
 * lastUpdatedMs is set on the built object afterwards, and writing always emits all twelve keys.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardRealmJsonAdapter(moshi: Moshi) : JsonAdapter<RewardRealm>() {

    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "referenceType", "id", "type", "quantity", "rewardTypeURI", "rewardURI",
        "description", "eventType", "referenceID", "referenceIDType",
        "createdAtMs", "lastUpdatedMs"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "referenceType")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "quantity")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createdAtMs")

    /**
     * Concurrent first reads may each look up the constructor and store it, and any of those
     * results works the same.
     */
    @Volatile
    private var constructorRef: Constructor<RewardRealm>? = null

    override fun toString(): String =
        buildString(33) { append("GeneratedJsonAdapter(RewardRealm)") }

    /**
     * Unknown keys are skipped. If a key repeats, its later value overwrites the earlier one. A
     * JSON null for any non-null field throws through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): RewardRealm {
        var referenceType: String? = null
        var id: String? = null
        var type: String? = null
        // The 0 and 0L starting values only fill the primitive slots when the key is missing; the
        // defaults constructor ignores them because that parameter's mask bit is still set.
        var quantity: Int? = 0
        var rewardTypeURI: String? = null
        var rewardURI: String? = null
        var description: String? = null
        var eventType: String? = null
        var referenceID: String? = null
        var referenceIDType: String? = null
        var createdAtMs: Long? = 0L
        var lastUpdatedMs: Long? = null
        reader.beginObject()
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    referenceType = stringAdapter.fromJson(reader)
                    if (referenceType == null) throw Util.unexpectedNull("referenceType", "referenceType", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                // The nullable adapter lets an explicit JSON null through, so id can be null even
                // when its bit is cleared.
                1 -> { id = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { type = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffb.toInt() }
                3 -> {
                    quantity = intAdapter.fromJson(reader)
                    if (quantity == null) throw Util.unexpectedNull("quantity", "quantity", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    rewardTypeURI = stringAdapter.fromJson(reader)
                    if (rewardTypeURI == null) throw Util.unexpectedNull("rewardTypeURI", "rewardTypeURI", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    rewardURI = stringAdapter.fromJson(reader)
                    if (rewardURI == null) throw Util.unexpectedNull("rewardURI", "rewardURI", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    eventType = stringAdapter.fromJson(reader)
                    if (eventType == null) throw Util.unexpectedNull("eventType", "eventType", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    referenceID = stringAdapter.fromJson(reader)
                    if (referenceID == null) throw Util.unexpectedNull("referenceID", "referenceID", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> { referenceIDType = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffdff.toInt() }
                10 -> {
                    createdAtMs = longAdapter.fromJson(reader)
                    if (createdAtMs == null) throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                // lastUpdatedMs is not a constructor parameter; it is applied after construction
                11 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    if (lastUpdatedMs == null) throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with its low eleven bits cleared, meaning all eleven parameters were
        // present. If only createdAtMs is missing, bit 10 stays set, the mask is -1024, and the
        // reflective path runs.
        val result = if (mask == -2048) {
            RewardRealm(
                referenceType as String, id, type, quantity!!, rewardTypeURI as String, rewardURI as String,
                description as String, eventType as String, referenceID as String, referenceIDType,
                createdAtMs!!
            )
        } else {
            // The lookup signature is the eleven parameter types followed by the Int mask and the
            // marker type that Kotlin's defaults constructor takes.
            val ctor = constructorRef ?: RewardRealm::class.java
                .getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Set bits in the mask tell the constructor which arguments to replace with defaults,
            // and the marker argument is passed as null.
            ctor.newInstance(
                referenceType, id, type, quantity, rewardTypeURI, rewardURI,
                description, eventType, referenceID, referenceIDType,
                createdAtMs, mask, null
            )
        }
        // If the key was absent, the value the constructor produced is kept.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
        return result
    }

    /**
     * Null and absent differ here: nullable fields are written through the nullable adapter
     * instead of being left out, and every key is always written.
     */
    override fun toJson(writer: JsonWriter, value_: RewardRealm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("referenceType");    stringAdapter.toJson(writer, value_.referenceType)
        writer.name("id");               nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type");             nullableStringAdapter.toJson(writer, value_.type)
        writer.name("quantity");         intAdapter.toJson(writer, value_.quantity)
        writer.name("rewardTypeURI");    stringAdapter.toJson(writer, value_.rewardTypeURI)
        writer.name("rewardURI");        stringAdapter.toJson(writer, value_.rewardURI)
        writer.name("description");      stringAdapter.toJson(writer, value_.description)
        writer.name("eventType");        stringAdapter.toJson(writer, value_.eventType)
        writer.name("referenceID");      stringAdapter.toJson(writer, value_.referenceID)
        writer.name("referenceIDType");  nullableStringAdapter.toJson(writer, value_.referenceIDType)
        writer.name("createdAtMs");      longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("lastUpdatedMs");    longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }
}
