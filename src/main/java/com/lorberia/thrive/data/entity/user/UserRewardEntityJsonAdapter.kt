/*
 * Converts UserRewardEntity to and from a JSON object with Moshi, using one child adapter per
 * field type, each fetched from the supplied Moshi. fromJson reads the fields in any order, builds
 * the entity through a constructor, and then sets id and lastUpdatedMs on the result. A bitmask
 * tracks which of the eleven constructor fields appeared. That mask decides between a direct
 * constructor call and a reflective call that lets absent fields take their declared defaults.
 * toJson writes all thirteen names in a fixed order.
 */
package com.lorberia.thrive.data.entity.user

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType

import java.lang.reflect.Constructor

class UserRewardEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserRewardEntity>() {
    /**
     * The index of each name here is the branch number that selectName returns in fromJson, so
     * reordering this list changes which variable each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rewardID", "rewardType",
            "quantity", "rewardDescription", "rewardEventType", "rewardTypeURI", "rewardURI",
            "referenceID", "rewardReferenceType", "rewardedOn", "createdAtMs", "id",
            "lastUpdatedMs")

    /**
     * This adapter is shared by all six nullable string fields, including id; "rewardID" is only
     * the field name it was requested with.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "rewardID")

    private val nullableRewardTypeAdapter: JsonAdapter<RewardType?> = moshi.adapter(RewardType::class.java,
            emptySet(), "rewardType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "quantity")

    private val nullableRewardEventTypeAdapter: JsonAdapter<RewardEventType?> =
            moshi.adapter(RewardEventType::class.java, emptySet(), "rewardEventType")

    private val nullableRewardReferenceTypeAdapter: JsonAdapter<RewardReferenceType?> =
            moshi.adapter(RewardReferenceType::class.java, emptySet(), "rewardReferenceType")

    private val nullableTimestampAdapter: JsonAdapter<Timestamp?> =
            moshi.adapter(Timestamp::class.java, emptySet(), "rewardedOn")

    /**
     * This adapter serves both createdAtMs and lastUpdatedMs; fromJson rejects a null from it for
     * either key.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "createdAtMs")

    @Volatile
    private var constructorRef: Constructor<UserRewardEntity>? = null

    /**
     * The capacity 38 matches the length of "GeneratedJsonAdapter(UserRewardEntity)": 21 + 16 + 1
     * characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UserRewardEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): UserRewardEntity {
        var rewardID: String? = null
        var rewardType: RewardType? = null
        // The 0 here, like 0L for createdAtMs, only fills the slot when the key is absent; the bit
        // left set in mask makes the constructor use the declared default instead.
        var quantity: Int? = 0
        var rewardDescription: String? = null
        var rewardEventType: RewardEventType? = null
        var rewardTypeURI: String? = null
        var rewardURI: String? = null
        var referenceID: String? = null
        var rewardReferenceType: RewardReferenceType? = null
        var rewardedOn: Timestamp? = null
        var createdAtMs: Long? = 0L
        reader.beginObject()
        // All bits start set; each of the eleven constructor fields clears its own bit (0 to 10)
        // when its key is read, so a set bit means "use the default".
        var mask: Int = -1
        var id: String? = null
        var idSet = false
        var lastUpdatedMs: Long? = null
        while (reader.hasNext()) {
            // A repeated key runs its branch again, so the last value read wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both name and value must be consumed, or the reader would fail on the next
                    // hasNext.
                    reader.skipValue()
                }
                0 -> {
                    rewardID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    rewardType = nullableRewardTypeAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }
                2 -> {
                    quantity = intAdapter.fromJson(reader)
                    if (quantity == null) {
                        // An explicit JSON null for quantity fails the whole parse, while an
                        // absent quantity falls back to the constructor default.
                        throw Util.unexpectedNull("quantity", "quantity", reader)
                    }
                    mask = mask and 0x0000_0004.inv()
                }
                3 -> {
                    rewardDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0008.inv()
                }
                4 -> {
                    rewardEventType = nullableRewardEventTypeAdapter.fromJson(reader)
                    mask = mask and 0x0000_0010.inv()
                }
                5 -> {
                    rewardTypeURI = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0020.inv()
                }
                6 -> {
                    rewardURI = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0040.inv()
                }
                7 -> {
                    referenceID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0080.inv()
                }
                8 -> {
                    rewardReferenceType = nullableRewardReferenceTypeAdapter.fromJson(reader)
                    mask = mask and 0x0000_0100.inv()
                }
                9 -> {
                    rewardedOn = nullableTimestampAdapter.fromJson(reader)
                    mask = mask and 0x0000_0200.inv()
                }
                10 -> {
                    createdAtMs = longAdapter.fromJson(reader)
                    if (createdAtMs == null) {
                        throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    }
                    mask = mask and 0x0000_0400.inv()
                }
                11 -> {
                    // id is not a constructor parameter, so it has no mask bit; idSet records
                    // presence so an explicit null can still overwrite the default after
                    // construction.
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                // Like id, lastUpdatedMs is set after construction; a null value throws rather
                // than being stored.
                12 -> lastUpdatedMs = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
            }
        }
        reader.endObject()
        val result: UserRewardEntity
        // 0xfffff800 has exactly the low eleven bits cleared, meaning every constructor field was
        // present. If only quantity was missing, bit 2 stays set and mask is 0xfffff804, which
        // takes the reflective path.
        if (mask == 0xfffff800.toInt()) {
            @Suppress("UNCHECKED_CAST")
            result = UserRewardEntity(
                    rewardID = rewardID,
                    rewardType = rewardType,
                    quantity = quantity!!,
                    rewardDescription = rewardDescription,
                    rewardEventType = rewardEventType,
                    rewardTypeURI = rewardTypeURI,
                    rewardURI = rewardURI,
                    referenceID = referenceID,
                    rewardReferenceType = rewardReferenceType,
                    rewardedOn = rewardedOn,
                    createdAtMs = createdAtMs!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                // The parameter list must match the synthetic defaults constructor exactly: the
                // eleven field types, then an Int mask, then Util.DEFAULT_CONSTRUCTOR_MARKER as the marker type. Reordering
                // or retyping a constructor parameter breaks this lookup at runtime.
                localConstructorRef = UserRewardEntity::class.java.getDeclaredConstructor(
                        *arrayOf<Class<*>?>(
                                String::class.java, RewardType::class.java,
                                java.lang.Integer.TYPE, String::class.java,
                                RewardEventType::class.java, String::class.java, String::class.java,
                                String::class.java, RewardReferenceType::class.java,
                                Timestamp::class.java, java.lang.Long.TYPE, java.lang.Integer.TYPE,
                                Util.DEFAULT_CONSTRUCTOR_MARKER
                        )).also { this.constructorRef = it }
            }
            // The trailing mask tells the synthetic constructor which arguments to replace with
            // defaults, and the final null fills the marker slot. Values passed for defaulted
            // positions, such as the placeholder 0, are ignored.
            result = localConstructorRef!!.newInstance(rewardID, rewardType, quantity, rewardDescription,
                    rewardEventType, rewardTypeURI, rewardURI, referenceID,
                    rewardReferenceType, rewardedOn, createdAtMs, mask, null)
        }
        // A JSON null for id is applied here, but an absent key leaves the value the constructor
        // set.
        if (idSet) result.id = id
        // An absent key leaves the value the constructor produced unchanged.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
        return result
    }

    override fun toJson(writer: JsonWriter, value_: UserRewardEntity?) {
        if (value_ == null) {
            // This adapter is not null-safe by itself; callers that need to write null must wrap
            // it with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rewardID")
        // Nullable values go through their adapters as JSON null; whether the writer emits or
        // drops such names depends on its serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.rewardID)
        writer.name("rewardType")
        nullableRewardTypeAdapter.toJson(writer, value_.rewardType)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("rewardDescription")
        nullableStringAdapter.toJson(writer, value_.rewardDescription)
        writer.name("rewardEventType")
        nullableRewardEventTypeAdapter.toJson(writer, value_.rewardEventType)
        writer.name("rewardTypeURI")
        nullableStringAdapter.toJson(writer, value_.rewardTypeURI)
        writer.name("rewardURI")
        nullableStringAdapter.toJson(writer, value_.rewardURI)
        writer.name("referenceID")
        nullableStringAdapter.toJson(writer, value_.referenceID)
        writer.name("rewardReferenceType")
        nullableRewardReferenceTypeAdapter.toJson(writer, value_.rewardReferenceType)
        writer.name("rewardedOn")
        nullableTimestampAdapter.toJson(writer, value_.rewardedOn)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        // lastUpdatedMs is always written as a number, so a value written here can be read back by
        // the non-null check in fromJson.
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }
}
