/*
 * Converts GameItemEntityRealm to and from a JSON object with 24 named keys, using one child
 * adapter per value type taken from the Moshi instance at construction. fromJson reads the keys in
 * any order into locals and clears one bit of mask0 for each key it sees. It then builds the
 * object directly through the full constructor when all 24 keys appeared. Otherwise it uses a
 * synthetic defaults constructor, found by reflection once and kept in constructorRef, which fills
 * in defaults for every parameter whose bit is still set. toJson writes each property under the
 * same keys, in the fixed order of options, and fromJson skips unknown keys.
 */
package com.lorberia.thrive.data.entity.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmDictionary
import java.lang.reflect.Constructor

/**
 * One instance can serve any number of calls; after construction the only field it changes is
 * constructorRef.
 */
internal class GameItemEntityRealmJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameItemEntityRealm>() {
    /**
     * Key table for selectName. A key's index here is both its when branch in fromJson and the bit
     * of mask0 that branch clears, so reordering, adding or removing a key means changing all
     * three together. The key "positionAllocated" maps to the property isPositionAllocated.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "desc", "cost", "type",
            "posX", "posY", "posZ", "positionAllocated", "parentId", "state", "parentType",
            "additionalInfo", "unlockCost", "unlockLevel", "smallSaplingURI", "mediumSaplingURI",
            "largeSaplingURI", "treeMarker", "themeColor", "treeURI", "backgroundURI", "hoursToGrow",
            "lastUpdatedMs", "id")

    /**
     * Reused for all 14 string-valued keys, not just name; each of them accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Used only for cost. The map's entry type is Long?, but fromJson refuses a null for the map
     * itself.
     */
    private val realmDictionaryOfNullableLongAdapter: JsonAdapter<RealmDictionary<Long?>> =
            moshi.adapter(Types.newParameterizedType(RealmDictionary::class.java,
            Long::class.javaObjectType), emptySet(), "cost")

    /**
     * Reused for posX, posY, posZ, unlockCost and unlockLevel, all of which may be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "posX")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPositionAllocated")

    /**
     * Used only for additionalInfo; like cost, a null for the whole map is refused in fromJson.
     */
    private val realmDictionaryOfNullableStringAdapter:
            JsonAdapter<RealmDictionary<String?>> = moshi.adapter(Types.newParameterizedType(RealmDictionary::class.java,
            String::class.java), emptySet(), "additionalInfo")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "hoursToGrow")

    /**
     * Non-null long for lastUpdatedMs, which the reflective constructor lookup below declares as a
     * primitive long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "lastUpdatedMs")

    @Volatile
    private var constructorRef: Constructor<GameItemEntityRealm>? = null

    /**
     * Capacity 41 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 19
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("GameItemEntityRealm").append(')') }

    override fun fromJson(reader: JsonReader): GameItemEntityRealm {
        // These initial values are only placeholders for absent keys. mask0, not the value,
        // records whether a key was seen, so an explicit JSON null for a nullable key still counts
        // as present.
        var name: String? = null
        var desc: String? = null
        var cost: RealmDictionary<Long?>? = null
        var type: String? = null
        var posX: Long? = null
        var posY: Long? = null
        var posZ: Long? = null
        var isPositionAllocated: Boolean? = null
        var parentId: String? = null
        var state: String? = null
        var parentType: String? = null
        var additionalInfo: RealmDictionary<String?>? = null
        var unlockCost: Long? = null
        var unlockLevel: Long? = null
        var smallSaplingURI: String? = null
        var mediumSaplingURI: String? = null
        var largeSaplingURI: String? = null
        var treeMarker: String? = null
        var themeColor: String? = null
        var treeURI: String? = null
        var backgroundURI: String? = null
        var hoursToGrow: Int? = null
        var lastUpdatedMs: Long = 0L
        var id: String? = null
        // -1 sets all 32 bits; bits 0 to 23 each stand for one key, and bits 24 to 31 are never
        // cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in it. With a
            // duplicate key the later value replaces the earlier one, and its bit simply stays
            // cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including a nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks name as given even when its value is null, so the
                    // constructor receives that null rather than the parameter's default.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // If the adapter yields null for cost, the exception from Util.unexpectedNull
                    // is thrown instead of storing it, because the construction below treats cost
                    // as a non-null dictionary.
                    cost = realmDictionaryOfNullableLongAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("cost", "cost", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    posX = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    posY = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    posZ = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    isPositionAllocated = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    parentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    // Same rule as cost. A null map throws here, while a missing key leaves bit 11
                    // set so the default applies.
                    additionalInfo = realmDictionaryOfNullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("additionalInfo", "additionalInfo", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    unlockCost = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    unlockLevel = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    smallSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    mediumSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    largeSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    treeMarker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    themeColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    treeURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    backgroundURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    hoursToGrow = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    // A missing lastUpdatedMs keeps bit 22 set and takes the default, whereas a
                    // null result throws.
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Bit 23 is the highest bit used, matching "id", the 24th key.
                    mask0 = mask0 and ((1 shl 23).inv())
                }
            }
        }

        // Consumes the closing brace, leaving the reader just after this object.
        reader.endObject()

        // -0x1000000 is 0xFF000000: bits 0 to 23 all cleared, so every key appeared. If only
        // hoursToGrow is missing, bit 21 stays set and mask0 is -0xE00000, so the reflective path
        // is taken; for an empty object mask0 stays -1.
        if (mask0 == -0x1000000) {
            // The two dictionary casts hold on this path, since both keys were seen and null maps
            // were refused above.
            @Suppress("UNCHECKED_CAST")
            return GameItemEntityRealm(
                    name,
                    desc,
                    cost as RealmDictionary<Long?>,
                    type,
                    posX,
                    posY,
                    posZ,
                    isPositionAllocated,
                    parentId,
                    state,
                    parentType,
                    additionalInfo as RealmDictionary<String?>,
                    unlockCost,
                    unlockLevel,
                    smallSaplingURI,
                    mediumSaplingURI,
                    largeSaplingURI,
                    treeMarker,
                    themeColor,
                    treeURI,
                    backgroundURI,
                    hoursToGrow,
                    lastUpdatedMs,
                    id
            )
        }

        // For each bit still set in mask0, the synthetic constructor ignores the passed
        // placeholder and uses that parameter's default; the trailing null fills the marker slot.
        // The volatile field is read once into a local, and when it is null the constructor is
        // looked up below and stored for later calls.
        @Suppress("LocalVariableName")
        val localConstructorRef = constructorRef

        // This parameter list must match the synthetic constructor exactly: the 24 property types
        // in order, an Int for the mask, then DefaultConstructorMarker. Changing a property's type
        // or position in GameItemEntityRealm requires the same change here. Nullable numbers use
        // boxed javaObjectType, while lastUpdatedMs uses javaPrimitiveType.
        return (localConstructorRef
                ?: GameItemEntityRealm::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        RealmDictionary::class.java,
                        String::class.java,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        RealmDictionary::class.java,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }).newInstance(
                name,
                desc,
                cost,
                type,
                posX,
                posY,
                posZ,
                isPositionAllocated,
                parentId,
                state,
                parentType,
                additionalInfo,
                unlockCost,
                unlockLevel,
                smallSaplingURI,
                mediumSaplingURI,
                largeSaplingURI,
                treeMarker,
                themeColor,
                treeURI,
                backgroundURI,
                hoursToGrow,
                lastUpdatedMs,
                id,
                mask0,
                null
        )
    }

    /**
     * Writes one object holding all 24 keys; the writer is neither flushed nor closed here.
     */
    override fun toJson(writer: JsonWriter, value: GameItemEntityRealm?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)

        writer.name("cost")
        realmDictionaryOfNullableLongAdapter.toJson(writer, value.cost)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("posX")
        nullableLongAdapter.toJson(writer, value.posX)

        writer.name("posY")
        nullableLongAdapter.toJson(writer, value.posY)

        writer.name("posZ")
        nullableLongAdapter.toJson(writer, value.posZ)

        // Written under "positionAllocated", the same key options reads, so output read back fills
        // isPositionAllocated again.
        writer.name("positionAllocated")
        nullableBooleanAdapter.toJson(writer, value.isPositionAllocated)

        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)

        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)

        writer.name("parentType")
        nullableStringAdapter.toJson(writer, value.parentType)

        writer.name("additionalInfo")
        realmDictionaryOfNullableStringAdapter.toJson(writer, value.additionalInfo)

        writer.name("unlockCost")
        nullableLongAdapter.toJson(writer, value.unlockCost)

        writer.name("unlockLevel")
        nullableLongAdapter.toJson(writer, value.unlockLevel)

        writer.name("smallSaplingURI")
        nullableStringAdapter.toJson(writer, value.smallSaplingURI)

        writer.name("mediumSaplingURI")
        nullableStringAdapter.toJson(writer, value.mediumSaplingURI)

        writer.name("largeSaplingURI")
        nullableStringAdapter.toJson(writer, value.largeSaplingURI)

        writer.name("treeMarker")
        nullableStringAdapter.toJson(writer, value.treeMarker)

        writer.name("themeColor")
        nullableStringAdapter.toJson(writer, value.themeColor)

        writer.name("treeURI")
        nullableStringAdapter.toJson(writer, value.treeURI)

        writer.name("backgroundURI")
        nullableStringAdapter.toJson(writer, value.backgroundURI)

        writer.name("hoursToGrow")
        nullableIntAdapter.toJson(writer, value.hoursToGrow)

        writer.name("lastUpdatedMs")
        // lastUpdatedMs is non-null, so it is always written as a number.
        longAdapter.toJson(writer, value.lastUpdatedMs)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        // The keys are written in the order of options, although fromJson accepts them in any
        // order.
        writer.endObject()
    }
}
