/*
 * Converts GameItemRealm to and from a JSON object whose 25 keys are listed in options, using
 * Moshi. The constructor asks the given Moshi for one delegate adapter per distinct value type,
 * and each delegate is shared by every property of that type. fromJson reads keys in any order
 * into locals and clears one bit of mask0 for each key it sees. It then calls the primary
 * constructor when all 25 keys appeared, or otherwise a reflective constructor, cached in
 * constructorRef, that applies GameItemRealm's defaults for the bits still set. toJson writes
 * every property under the same keys and in the same order.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmDictionary
import java.lang.reflect.Constructor

class GameItemRealmJsonAdapter(moshi: Moshi) : JsonAdapter<GameItemRealm>() {

    /**
     * Position in this list is the index that selectName returns, and index i pairs with bit 1 shl
     * i of mask0 in fromJson. Reordering or inserting names means the when branches and their
     * masks must move with them. The key positionAllocated feeds the property isPositionAllocated,
     * so JSON and property names differ here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "desc",
        "cost",
        "type",
        "posX",
        "posY",
        "posZ",
        "positionAllocated",
        "parentId",
        "state",
        "parentType",
        "additionalInfo",
        "unlockCost",
        "unlockLevel",
        "smallSaplingURI",
        "mediumSaplingURI",
        "largeSaplingURI",
        "backgroundURI",
        "themeColor",
        "treeMarker",
        "plantedAt",
        "treeURI",
        "lastUpdatedMs",
        "id",
        "posPair"
    )

    /**
     * Shared by every nullable String property; the trailing name argument does not limit which
     * properties use this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * Reads cost as a RealmDictionary with boxed Long values; fromJson treats a null result for
     * cost as an error instead of storing it.
     */
    private val realmDictionaryOfNullableLongAdapter: JsonAdapter<RealmDictionary<Long?>> =
        moshi.adapter(
            Types.newParameterizedType(
                RealmDictionary::class.java,
                Long::class.javaObjectType
            ),
            emptySet(),
            "cost"
        )

    /**
     * Boxed Long, so a JSON null can be stored; shared by posX, posY, posZ, unlockCost,
     * unlockLevel and plantedAt.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "posX"
    )

    /**
     * Boxed Boolean used only for the positionAllocated key.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isPositionAllocated"
    )

    /**
     * Values of additionalInfo; as with cost, a null result here makes fromJson throw.
     */
    private val realmDictionaryOfNullableStringAdapter: JsonAdapter<RealmDictionary<String?>> =
        moshi.adapter(
            Types.newParameterizedType(
                RealmDictionary::class.java,
                String::class.java
            ),
            emptySet(),
            "additionalInfo"
        )

    /**
     * Primitive long adapter for lastUpdatedMs; unlike nullableLongAdapter, a null result from it
     * is turned into an exception by fromJson.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "lastUpdatedMs"
    )

    /**
     * Non-null String adapter used only for posPair; a null result is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "posPair"
    )

    /**
     * Filled lazily by the first fromJson call that lacks at least one key. Volatile makes a
     * stored reference visible to other threads; if two threads both see null, each looks the
     * constructor up and stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<GameItemRealm>? = null

    override fun fromJson(reader: JsonReader): GameItemRealm {
        // All 32 bits start set, and reading the key at index i clears bit 1 shl i, so any of the
        // low 25 bits still set marks a property to default. Example: an object with only name and
        // posPair clears bits 0 and 24, leaving 0xFEFFFFFE.
        var mask0 = -1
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
        var backgroundURI: String? = null
        var themeColor: String? = null
        var treeMarker: String? = null
        var plantedAt: Long? = null
        var treeURI: String? = null
        // Starts at 0L rather than null because the reflective constructor declares this parameter
        // as a primitive long, so an absent key must still pass a number; the bit left set in
        // mask0 makes the constructor use its default instead.
        var lastUpdatedMs: Long? = 0L
        var id: String? = null
        var posPair: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 if the
            // key is unknown. A key that appears twice is read twice; the later value wins and its
            // bit is just cleared again.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so the next loop pass
                    // starts at a name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the null replaces any default
                    // instead of falling back to it.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // cost must not be null: a JSON null throws a JsonDataException that names the
                    // key and the reader's path.
                    cost = realmDictionaryOfNullableLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cost",
                        "cost",
                        reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    posX = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    posY = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    posZ = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isPositionAllocated = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    parentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    additionalInfo = realmDictionaryOfNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "additionalInfo", "additionalInfo", reader
                    )
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    unlockCost = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    unlockLevel = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    smallSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    mediumSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    largeSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    backgroundURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    themeColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    treeMarker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    plantedAt = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    treeURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    // A null here throws even though the local is nullable, so once this bit is
                    // cleared lastUpdatedMs holds a real number.
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdatedMs", "lastUpdatedMs", reader
                    )
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    // A JSON null for posPair is rejected like cost and additionalInfo; a missing
                    // key is instead left to the defaults path.
                    posPair = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "posPair", "posPair", reader
                    )
                    mask0 = mask0 and 0x1000000.inv()
                }
            }
        }
        reader.endObject()

        // Every one of the 25 properties was read, so no defaults are needed.
        if (mask0 == 0xfe000000.toInt()) {
            // The !! operators cannot fail here: reaching this branch means cost, additionalInfo,
            // lastUpdatedMs and posPair were all read, and each read either stored a non-null
            // value or threw.
            return GameItemRealm(
                name = name,
                desc = desc,
                cost = cost!!,
                type = type,
                posX = posX,
                posY = posY,
                posZ = posZ,
                isPositionAllocated = isPositionAllocated,
                parentId = parentId,
                state = state,
                parentType = parentType,
                additionalInfo = additionalInfo!!,
                unlockCost = unlockCost,
                unlockLevel = unlockLevel,
                smallSaplingURI = smallSaplingURI,
                mediumSaplingURI = mediumSaplingURI,
                largeSaplingURI = largeSaplingURI,
                backgroundURI = backgroundURI,
                themeColor = themeColor,
                treeMarker = treeMarker,
                plantedAt = plantedAt,
                treeURI = treeURI,
                lastUpdatedMs = lastUpdatedMs!!,
                id = id,
                posPair = posPair!!
            )
        } else {
            // Some properties are missing: use the synthetic constructor that fills in defaults by bit mask.
            var localConstructorRef = this.constructorRef
            // The lookup uses the 25 parameter types of the primary constructor in order, then one
            // Int mask and the marker type. One Int is enough because all 25 bits fit in 32.
            if (localConstructorRef == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructorRef = GameItemRealm::class.java.getDeclaredConstructor(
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
                    Long::class.javaObjectType,
                    String::class.java,
                    java.lang.Long.TYPE,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<GameItemRealm>
                this.constructorRef = localConstructorRef
            }
            // Arguments follow the constructor's order exactly. mask0 tells the constructor which
            // arguments to replace with defaults, and the trailing null fills the marker
            // parameter. The upper seven bits of mask0 stay set but match no parameter. An
            // exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            return localConstructorRef.newInstance(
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
                backgroundURI,
                themeColor,
                treeMarker,
                plantedAt,
                treeURI,
                lastUpdatedMs,
                id,
                posPair,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GameItemRealm?) {
        // Callers who need null support must wrap this adapter with nullSafe(), which handles null
        // before reaching this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        // Nullable properties are passed through as null; whether a null still emits its key
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("desc")
        nullableStringAdapter.toJson(writer, value_.desc)

        writer.name("cost")
        realmDictionaryOfNullableLongAdapter.toJson(writer, value_.cost)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("posX")
        nullableLongAdapter.toJson(writer, value_.posX)

        writer.name("posY")
        nullableLongAdapter.toJson(writer, value_.posY)

        writer.name("posZ")
        nullableLongAdapter.toJson(writer, value_.posZ)

        // Written under positionAllocated to match the key read by fromJson, not under the
        // property name.
        writer.name("positionAllocated")
        nullableBooleanAdapter.toJson(writer, value_.isPositionAllocated)

        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value_.parentId)

        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)

        writer.name("parentType")
        nullableStringAdapter.toJson(writer, value_.parentType)

        writer.name("additionalInfo")
        realmDictionaryOfNullableStringAdapter.toJson(writer, value_.additionalInfo)

        writer.name("unlockCost")
        nullableLongAdapter.toJson(writer, value_.unlockCost)

        writer.name("unlockLevel")
        nullableLongAdapter.toJson(writer, value_.unlockLevel)

        writer.name("smallSaplingURI")
        nullableStringAdapter.toJson(writer, value_.smallSaplingURI)

        writer.name("mediumSaplingURI")
        nullableStringAdapter.toJson(writer, value_.mediumSaplingURI)

        writer.name("largeSaplingURI")
        nullableStringAdapter.toJson(writer, value_.largeSaplingURI)

        writer.name("backgroundURI")
        nullableStringAdapter.toJson(writer, value_.backgroundURI)

        writer.name("themeColor")
        nullableStringAdapter.toJson(writer, value_.themeColor)

        writer.name("treeMarker")
        nullableStringAdapter.toJson(writer, value_.treeMarker)

        writer.name("plantedAt")
        nullableLongAdapter.toJson(writer, value_.plantedAt)

        writer.name("treeURI")
        nullableStringAdapter.toJson(writer, value_.treeURI)

        writer.name("lastUpdatedMs")
        // Always written as a number, since the property is read through the primitive long
        // adapter.
        longAdapter.toJson(writer, value_.lastUpdatedMs)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("posPair")
        stringAdapter.toJson(writer, value_.posPair)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 35 equals the length of the appended text.
        return buildString(35) { append("GeneratedJsonAdapter(GameItemRealm)") }
    }
}
