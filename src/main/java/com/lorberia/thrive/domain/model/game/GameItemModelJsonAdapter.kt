/*
 * Converts GameItemModel objects to and from JSON objects with Moshi, handing each field value to
 * a nested adapter taken from the Moshi instance at construction. Reading stores each known key in
 * a local and records in a bitmask which of the first 21 constructor parameters were present. It
 * then builds the model with the plain constructor when all 21 were present, or otherwise
 * reflectively through the Kotlin default-argument constructor so that missing ones get their
 * defaults. The id and lastUpdatedMs keys are set as properties after construction. Writing emits
 * all 23 keys in the same order that reading recognises them.
 */
package com.lorberia.thrive.domain.model.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Each nested adapter below comes from the Moshi instance passed in, so the adapters registered
 * there decide how strings, numbers and maps are converted.
 */
class GameItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<GameItemModel>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * numbered to match. Adding or reordering a key therefore means renumbering those branches
     * and, for constructor keys, their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "desc", "cost", "type", "posX", "posY", "posZ", "positionAllocated", "parentId", "state", "parentType", "additionalInfo", "unlockCost", "unlockLevel", "smallSaplingURI", "mediumSaplingURI", "largeSaplingURI", "treeMarker", "hoursToGrow", "treeURI", "backgroundURI", "id", "lastUpdatedMs")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableMutableMapOfStringNullableLongAdapter: JsonAdapter<Map<String, Long?>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Long::class.javaObjectType), emptySet(), "cost")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "posX")
    /**
     * One adapter per distinct value type is shared by every field of that type. The boolean key
     * is positionAllocated in JSON but isPositionAllocated on the model.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPositionAllocated")
    private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String, String?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "additionalInfo")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "hoursToGrow")
    /**
     * This is the non-nullable adapter for the one required primitive field, and fromJson turns a
     * JSON null there into an error.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "lastUpdatedMs")
    /**
     * Holds the default-argument constructor once the first read that needs it has found it, so
     * later reads skip the reflective lookup. Volatile makes the stored reference visible to reads
     * on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<GameItemModel>? = null
    override fun fromJson(reader: JsonReader): GameItemModel {
        reader.beginObject()
        // Each set bit marks a constructor parameter that was not read, so its default value applies
        var mask0 = -1
        var name: String? = null
        var desc: String? = null
        var cost: Map<String, Long?>? = null
        var type: String? = null
        var posX: Long? = null
        var posY: Long? = null
        var posZ: Long? = null
        var positionAllocated: Boolean? = null
        var parentId: String? = null
        var state: String? = null
        var parentType: String? = null
        var additionalInfo: Map<String, String?>? = null
        var unlockCost: Long? = null
        var unlockLevel: Long? = null
        var smallSaplingURI: String? = null
        var mediumSaplingURI: String? = null
        var largeSaplingURI: String? = null
        var treeMarker: String? = null
        var hoursToGrow: Int? = null
        var treeURI: String? = null
        var backgroundURI: String? = null
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // Records whether the id key appeared at all, because a JSON null for id must be told
        // apart from an absent id.
        var idFound = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are dropped together with their values, scalar or nested,
                    // so extra fields in the input do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Key n clears bit n, here bit 0. The masks run 0xFFFFFFFE, 0xFFFFFFFD,
                    // 0xFFFFFFFB and onward up to bit 20 for backgroundURI.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    cost = nullableMutableMapOfStringNullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    posX = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    posY = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    posZ = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    positionAllocated = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    parentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    additionalInfo = nullableMapOfStringNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    unlockCost = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    unlockLevel = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    smallSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    mediumSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    largeSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    treeMarker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    hoursToGrow = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    treeURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    backgroundURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFEFFFFF.toInt()
                }
                21 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // id is not a constructor parameter, so it gets no mask bit and is assigned
                    // after construction.
                    idFound = true
                }
                22 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader)
                    // A present key with a null value is rejected here instead of falling back to
                    // the model's own value.
                    if (lastUpdatedMs == null) {
                        throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 20 from -1 gives exactly 0xFFE00000, which means all 21 constructor
        // keys were present and the direct constructor can run with no defaults. For example,
        // input with only name and cost leaves mask0 at 0xFFFFFFFA, which differs, so the
        // reflective path is taken.
        val result: GameItemModel = if (mask0 == 0xFFE00000.toInt()) {
            GameItemModel(
                name = name,
                desc = desc,
                cost = cost,
                type = type,
                posX = posX,
                posY = posY,
                posZ = posZ,
                isPositionAllocated = positionAllocated,
                parentId = parentId,
                state = state,
                parentType = parentType,
                additionalInfo = additionalInfo,
                unlockCost = unlockCost,
                unlockLevel = unlockLevel,
                smallSaplingURI = smallSaplingURI,
                mediumSaplingURI = mediumSaplingURI,
                largeSaplingURI = largeSaplingURI,
                treeMarker = treeMarker,
                hoursToGrow = hoursToGrow,
                treeURI = treeURI,
                backgroundURI = backgroundURI,
            )
        } else {
            // The lookup signature is the 21 parameter types followed by the int mask and the
            // marker type that Kotlin adds to a constructor with default arguments. Changing
            // GameItemModel's parameter list or types without updating this list makes
            // getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<GameItemModel> = this.constructorRef
                ?: GameItemModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, MutableMap::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java, MutableMap::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The default-argument constructor uses the declared default for every parameter whose
            // mask bit is still set and ignores the value passed in that slot. The trailing null
            // fills the marker slot.
            localConstructor.newInstance(name, desc, cost, type, posX, posY, posZ, positionAllocated, parentId, state, parentType, additionalInfo, unlockCost, unlockLevel, smallSaplingURI, mediumSaplingURI, largeSaplingURI, treeMarker, hoursToGrow, treeURI, backgroundURI, mask0, null)
        }
        // Assigning only when the key was seen keeps whatever id construction produced if the JSON
        // had none, while an explicit null still overwrites it.
        if(idFound) {
            result.id = id
        }
        // When lastUpdatedMs was absent, the value the constructed model already holds is kept.
        result.lastUpdatedMs = lastUpdatedMs
            ?: result.lastUpdatedMs
        return result
    }

    override fun toJson(writer: JsonWriter, value_: GameItemModel?) {
        // Null input is rejected rather than written, so a caller with nullable values needs the
        // nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is passed to the writer in the order of the options list. When the writer
        // keeps null values, reading that output back supplies all 21 constructor keys and takes
        // the direct constructor path.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value_.desc)
        writer.name("cost")
        nullableMutableMapOfStringNullableLongAdapter.toJson(writer, value_.cost)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("posX")
        nullableLongAdapter.toJson(writer, value_.posX)
        writer.name("posY")
        nullableLongAdapter.toJson(writer, value_.posY)
        writer.name("posZ")
        nullableLongAdapter.toJson(writer, value_.posZ)
        writer.name("positionAllocated")
        // The isPositionAllocated property is written under the positionAllocated key so it
        // matches the name fromJson expects at index 7.
        nullableBooleanAdapter.toJson(writer, value_.isPositionAllocated)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("parentType")
        nullableStringAdapter.toJson(writer, value_.parentType)
        writer.name("additionalInfo")
        nullableMapOfStringNullableStringAdapter.toJson(writer, value_.additionalInfo)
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
        writer.name("treeMarker")
        nullableStringAdapter.toJson(writer, value_.treeMarker)
        writer.name("hoursToGrow")
        nullableIntAdapter.toJson(writer, value_.hoursToGrow)
        writer.name("treeURI")
        nullableStringAdapter.toJson(writer, value_.treeURI)
        writer.name("backgroundURI")
        nullableStringAdapter.toJson(writer, value_.backgroundURI)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        // Written with the non-nullable adapter, which matches fromJson's rejection of null for
        // this key.
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * The capacity of 35 equals the length of the finished string, 21 plus 13 plus 1 characters,
     * so the builder never has to grow.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("GameItemModel").append(')') }
}
