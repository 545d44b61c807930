/*
 * Converts UserRewardModel to and from a JSON object with thirteen named keys, handing each value
 * to a per-type adapter obtained from the Moshi instance at construction. fromJson accepts keys in
 * any order and records in a bit mask which of the eleven constructor values were present. If all
 * eleven were present it calls the plain constructor; otherwise it calls a reflective constructor
 * that takes the mask, so Kotlin fills the absent parameters with their declared defaults. id and
 * lastUpdatedMs are not constructor parameters and are assigned after construction. The reflective
 * constructor is looked up on first need and cached in a volatile field shared by later calls.
 */
package com.lorberia.thrive.domain.model.user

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

class UserRewardModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserRewardModel>() {
    /**
     * Cached default-filling constructor; volatile so a lookup stored by one thread is seen by
     * others, and a race only means two lookups storing equivalent Constructor objects.
     */
    @Volatile
    private var constructorRef: Constructor<UserRewardModel>? = null

    /**
     * Each name's position here is the case number returned by selectName in fromJson, so
     * reordering this list breaks the mapping; names not listed yield -1.
     */
    private val options = JsonReader.Options.of("rewardID", "rewardType", "quantity",
            "rewardDescription", "rewardEventType", "rewardTypeURI", "rewardURI", "referenceID",
            "rewardReferenceType", "rewardedOn", "createdAtMs", "id", "lastUpdatedMs")

    /**
     * One String adapter serves rewardID, rewardDescription, rewardTypeURI, rewardURI, referenceID
     * and id; the name argument only labels the adapter after its first user.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "rewardID")

    private val nullableRewardTypeAdapter: JsonAdapter<RewardType?> = moshi.adapter(RewardType::class.java,
            emptySet(), "rewardType")

    /**
     * Used for quantity only, while longAdapter below is shared by createdAtMs and lastUpdatedMs.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

    private val nullableRewardEventTypeAdapter: JsonAdapter<RewardEventType?> =
            moshi.adapter(RewardEventType::class.java, emptySet(), "rewardEventType")

    private val nullableRewardReferenceTypeAdapter: JsonAdapter<RewardReferenceType?> =
            moshi.adapter(RewardReferenceType::class.java, emptySet(), "rewardReferenceType")

    private val nullableTimestampAdapter: JsonAdapter<Timestamp?> = moshi.adapter(Timestamp::class.java,
            emptySet(), "rewardedOn")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "createdAtMs")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UserRewardModel").append(')')
    }

    override fun fromJson(reader: JsonReader): UserRewardModel {
        // quantity and createdAtMs start at 0 rather than null so that, when the key is absent,
        // the reflective constructor still receives a non-null value for its primitive parameter,
        // which the set mask bit then replaces with the default.
        var quantity: Int? = 0
        var createdAtMs: Long? = 0L
        reader.beginObject()
        // All bits start set; each of the eleven constructor keys clears its own bit, 0x1 for
        // rewardID up to 0x400 for createdAtMs.
        var mask0 = -1
        var rewardID: String? = null
        var rewardType: RewardType? = null
        var rewardDescription: String? = null
        var rewardEventType: RewardEventType? = null
        var rewardTypeURI: String? = null
        var rewardURI: String? = null
        var referenceID: String? = null
        var rewardReferenceType: RewardReferenceType? = null
        var rewardedOn: Timestamp? = null
        var id: String? = null
        // Stays null only when the key is absent, because a JSON null for it throws below.
        var lastUpdatedMs: Long? = null
        // Needed because id is nullable: it separates an explicit "id": null, which must be
        // applied, from a missing key, which must leave the model's value alone.
        var idSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rewardID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    rewardType = nullableRewardTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A JSON null is rejected with an exception from Util.unexpectedNull naming
                    // the property and reader path, since quantity cannot be null.
                    quantity = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    rewardDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    rewardEventType = nullableRewardEventTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    rewardTypeURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    rewardURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    referenceID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    rewardReferenceType = nullableRewardReferenceTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    rewardedOn = nullableTimestampAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    createdAtMs = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    // id is set after construction, so it clears no mask bit.
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                12 -> lastUpdatedMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
            }
        }
        reader.endObject()
        // With bits 0 to 10 all cleared, -1 becomes -2048. Example: if only quantity is missing,
        // bit 0x4 stays set, the mask is -2044, and the reflective path is taken.
        val result = if (mask0 == -2048) {
            UserRewardModel(rewardID, rewardType, quantity!!, rewardDescription, rewardEventType,
                    rewardTypeURI, rewardURI, referenceID, rewardReferenceType, rewardedOn,
                    createdAtMs!!)
        } else {
            // Reads the volatile field once into a local so the null check and later use see the
            // same value.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // This constructor takes the 11 values, then the Int mask, then a trailing marker
                // parameter whose type is Util.DEFAULT_CONSTRUCTOR_MARKER, passed as null below.
                localConstructor = UserRewardModel::class.java.getDeclaredConstructor(
                        String::class.java, RewardType::class.java, Int::class.java, String::class.java,
                        RewardEventType::class.java, String::class.java, String::class.java,
                        String::class.java, RewardReferenceType::class.java, Timestamp::class.java,
                        Long::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Missing values are still passed (null, or 0 for the primitives); the mask tells the
            // constructor which ones to replace with defaults, and the trailing null fills the
            // marker parameter.
            localConstructor.newInstance(rewardID, rewardType, quantity, rewardDescription,
                    rewardEventType, rewardTypeURI, rewardURI, referenceID, rewardReferenceType,
                    rewardedOn, createdAtMs, mask0, null)
        }
        // Applied after construction so an explicit null overwrites the constructor's id, while an
        // absent key keeps it.
        if (idSet) result.id = id
        // Absent lastUpdatedMs leaves whatever value the constructed model already holds.
        lastUpdatedMs?.let { result.lastUpdatedMs = it }
        return result
    }

    /**
     * Writes all thirteen keys in a fixed order using the same adapters as fromJson; a null model
     * is refused, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserRewardModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rewardID")
        nullableStringAdapter.toJson(writer, value.rewardID)
        writer.name("rewardType")
        nullableRewardTypeAdapter.toJson(writer, value.rewardType)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("rewardDescription")
        nullableStringAdapter.toJson(writer, value.rewardDescription)
        writer.name("rewardEventType")
        nullableRewardEventTypeAdapter.toJson(writer, value.rewardEventType)
        writer.name("rewardTypeURI")
        nullableStringAdapter.toJson(writer, value.rewardTypeURI)
        writer.name("rewardURI")
        nullableStringAdapter.toJson(writer, value.rewardURI)
        writer.name("referenceID")
        nullableStringAdapter.toJson(writer, value.referenceID)
        writer.name("rewardReferenceType")
        nullableRewardReferenceTypeAdapter.toJson(writer, value.rewardReferenceType)
        writer.name("rewardedOn")
        nullableTimestampAdapter.toJson(writer, value.rewardedOn)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value.createdAtMs)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)
        writer.endObject()
    }
}
