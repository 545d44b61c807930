/*
 * Converts GameItemEntity objects to and from JSON objects with Moshi, mapping 24 JSON keys onto
 * the entity's properties. fromJson reads the keys in any order into local variables and records
 * in a bit mask which of the first 22 keys appeared. It then builds the entity in one of two ways:
 * the plain constructor when all 22 keys were present, or otherwise a defaults constructor that it
 * finds by reflection and caches. id and lastUpdatedMs are not constructor arguments, so they are
 * assigned on the built object afterwards. toJson writes the same keys back in a fixed order, so
 * the JSON names in options and in toJson must stay in step.
 */
package com.lorberia.thrive.data.entity.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Uses the Moshi instance only to look up the delegate adapters once, at construction. Besides the
 * cached constructor, the class keeps no state between calls.
 */
public class GameItemEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GameItemEntity>() {
    /**
     * The index of each name here is the value selectName returns, and it must match the branch
     * numbers in fromJson. The JSON key positionAllocated feeds the isPositionAllocated property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "desc", "cost", "type",
        "posX", "posY", "posZ", "positionAllocated", "parentId", "state", "parentType",
        "additionalInfo", "unlockCost", "unlockLevel", "smallSaplingURI", "mediumSaplingURI",
        "largeSaplingURI", "treeMarker", "themeColor", "treeURI", "backgroundURI", "hoursToGrow",
        "id", "lastUpdatedMs")

    /**
     * One String adapter serves every string field, including id. The last argument is only a
     * field name that Moshi can use when it reports errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * cost is read as a mutable map whose values are boxed Longs, so individual entries may be
     * null.
     */
    private val nullableMutableMapOfStringNullableLongAdapter: JsonAdapter<MutableMap<String,
        Long?>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Long::class.javaObjectType), emptySet(), "cost")

    /**
     * This boxed Long adapter is shared by posX, posY, posZ, unlockCost and unlockLevel, so each
     * of them may be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "posX")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPositionAllocated")

    private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String, String?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "additionalInfo")

    /**
     * hoursToGrow uses a boxed Int so it can be null. The defaults-constructor lookup lists it as
     * an Int object type, while the mask slot uses the primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "hoursToGrow")

    /**
     * Non-null Long adapter for lastUpdatedMs. Unlike every other field, a JSON null for this key
     * is rejected in fromJson.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "lastUpdatedMs")

    /**
     * Holds the reflected defaults constructor after the first fromJson call that needs it.
     * Volatile makes a stored reference visible to other threads. If two threads do the first
     * lookup at once, each simply finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GameItemEntity>? = null

    /**
     * Returns a fixed label naming the entity type. The 36 only presizes the builder.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GameItemEntity").append(')')
    }

    /**
     * Reads one JSON object into a GameItemEntity. Unknown keys are skipped, and a later duplicate
     * key overwrites an earlier one. A missing key leaves the entity's own default in place rather
     * than null.
     */
    public override fun fromJson(reader: JsonReader): GameItemEntity {
        // Each property starts as null. A null here cannot tell an absent key from a JSON null,
        // which is why mask0 and idSet exist.
        var name: String? = null
        var desc: String? = null
        var cost: MutableMap<String, Long?>? = null
        var type: String? = null
        var posX: Long? = null
        var posY: Long? = null
        var posZ: Long? = null
        var isPositionAllocated: Boolean? = null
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
        var themeColor: String? = null
        var treeURI: String? = null
        var backgroundURI: String? = null
        var hoursToGrow: Int? = null
        // Records whether the id key appeared at all, so an explicit null can be told apart from a
        // missing key.
        var idSet: Boolean = false
        var id: String? = null
        var lastUpdatedMs: Long? = null
        // Starts with all 32 bits set. Each of the 22 constructor fields clears its own bit (0 to
        // 21) when its key is read, so a bit that is still set means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks name as supplied. An explicit JSON null still counts as
                    // supplied, so the constructor default is not used for name in that case.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    // desc
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    // cost
                    cost = nullableMutableMapOfStringNullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    // type
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    // posX
                    posX = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    // posY
                    posY = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    // posZ
                    posZ = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    // isPositionAllocated
                    isPositionAllocated = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    // parentId
                    parentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    // state
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    // parentType
                    parentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    // additionalInfo
                    additionalInfo = nullableMapOfStringNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    // unlockCost
                    unlockCost = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    // unlockLevel
                    unlockLevel = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    // smallSaplingURI
                    smallSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    // mediumSaplingURI
                    mediumSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    // largeSaplingURI
                    largeSaplingURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    // treeMarker
                    treeMarker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    // themeColor
                    themeColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    // treeURI
                    treeURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                20 -> {
                    // backgroundURI
                    backgroundURI = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }

                21 -> {
                    // hoursToGrow
                    hoursToGrow = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }

                // id has no mask bit because it is set as a property after construction rather
                // than passed to the constructor.
                22 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                // A JSON null for lastUpdatedMs fails with Moshi's unexpected-null error, which
                // names the key and the reader's path. Only an absent key falls back to the
                // entity's own value.
                23 -> {
                    // lastUpdatedMs
                    lastUpdatedMs = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are consumed, so the reader ends up at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFC00000 has bits 22 to 31 set and bits 0 to 21 clear, which is exactly the state
        // after all 22 constructor keys were read. For example, if only desc is missing, mask0 is
        // 0xFFC00002 and the else branch runs.
        if (mask0 == 0xFFC00000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            val result = GameItemEntity(
                name = name,
                desc = desc,
                cost = cost,
                type = type,
                posX = posX,
                posY = posY,
                posZ = posZ,
                isPositionAllocated = isPositionAllocated,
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
                themeColor = themeColor,
                treeURI = treeURI,
                backgroundURI = backgroundURI,
                hoursToGrow = hoursToGrow
            )
            // Without this flag, an absent id would overwrite the entity's initial id with null.
            if (idSet) {
                result.id = id
            }
            // Keeps the value the entity set for itself when the key was absent. A present key was
            // already checked for null during reading.
            result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
            return result
        } else {
            // This constructor takes the 22 properties, then the Int mask and a
            // DefaultConstructorMarker. Its parameter types must match the entity's constructor
            // order and boxing exactly, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GameItemEntity> = this.constructorRef ?:
            GameItemEntity::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, MutableMap::class.java, String::class.java,
                Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                Boolean::class.javaObjectType, String::class.java, String::class.java,
                String::class.java, Map::class.java, Long::class.javaObjectType,
                Long::class.javaObjectType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // For each set bit in mask0, Kotlin's defaults constructor ignores the value passed
            // (here null) and evaluates that parameter's default instead. The trailing null fills
            // the marker slot.
            val result = localConstructor.newInstance(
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
                mask0,
                null
            )
            // These are the same post-construction steps as the direct branch, because id and
            // lastUpdatedMs are outside the constructor.
            if (idSet) {
                result.id = id
            }
            result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
            return result
        }
    }

    /**
     * Writes every property as a named value, in the same order as options. A null entity is
     * rejected rather than written as a JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: GameItemEntity?) {
        // Callers that need null support wrap this adapter with nullSafe, which handles null
        // before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties go through the delegate adapters as JSON null. Whether the key then
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)
        writer.name("cost")
        nullableMutableMapOfStringNullableLongAdapter.toJson(writer, value.cost)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("posX")
        nullableLongAdapter.toJson(writer, value.posX)
        writer.name("posY")
        nullableLongAdapter.toJson(writer, value.posY)
        writer.name("posZ")
        nullableLongAdapter.toJson(writer, value.posZ)
        // This is written under positionAllocated, the same key fromJson reads at index 7, so the
        // output can be read back.
        writer.name("positionAllocated")
        nullableBooleanAdapter.toJson(writer, value.isPositionAllocated)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)
        writer.name("parentType")
        nullableStringAdapter.toJson(writer, value.parentType)
        writer.name("additionalInfo")
        nullableMapOfStringNullableStringAdapter.toJson(writer, value.additionalInfo)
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
        // id and lastUpdatedMs are written even though fromJson assigns them outside the
        // constructor, so both survive a write-then-read cycle.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value.lastUpdatedMs)
        writer.endObject()
    }
}
