/*
 * Converts QueueObject to and from JSON objects with Moshi, handing each field to a sub-adapter
 * obtained once from the Moshi instance. Reading collects every recognised key into locals and
 * clears one mask bit for each constructor parameter seen. It then calls the primary constructor
 * when all eleven parameters appeared; otherwise it calls the Kotlin defaults constructor, found
 * by reflection and cached in constructorRef, so missing keys take their declared defaults.
 * lastUpdatedMs is not a constructor parameter and is assigned after construction. Writing emits
 * all twelve keys in a fixed order.
 */
package com.lorberia.thrive.models.forest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QueueObjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueueObject>() {
    /**
     * The position of each name here is what selectName returns in fromJson. Names 0 to 10 follow
     * constructor parameter order, which the mask bits also follow, so reordering this list breaks
     * the bit mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "count", "name", "cost", "treeURI", "smallSaplingURI", "mediumSaplingURI",
        "backgroundURI", "treeMarker", "hoursToGrow", "unlockCost",
        "lastUpdatedMs")

    /**
     * Shared by the five nullable string fields; the field name argument only labels error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Shared by count and unlockCost. Boxed Long lets a JSON null come through as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "count")

    /**
     * Reads cost as a map from string keys to boxed Long values. A null map is rejected in
     * fromJson.
     */
    private val mutableMapOfStringLongAdapter: JsonAdapter<MutableMap<String, Long>> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Long::class.javaObjectType), emptySet(), "cost")

    /**
     * Non-null adapter, so a JSON null for treeURI throws instead of falling back to the default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "treeURI")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "hoursToGrow")

    /**
     * Non-null Long adapter, so a JSON null for lastUpdatedMs throws.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "lastUpdatedMs")


    /**
     * Capacity 33 is exactly the length of GeneratedJsonAdapter(QueueObject).
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("QueueObject").append(')') }

    override fun fromJson(reader: JsonReader): QueueObject {
        // For nullable fields, null here can mean either an absent key or an explicit JSON null;
        // only the mask tells the two apart.
        var id: String? = null
        var count: Long? = null
        var name: String? = null
        var cost: MutableMap<String, Long>? = null
        var treeURI: String? = null
        var smallSaplingURI: String? = null
        var mediumSaplingURI: String? = null
        var backgroundURI: String? = null
        var treeMarker: String? = null
        var hoursToGrow: Int? = null
        var unlockCost: Long? = null
        var lastUpdatedMs: Long? = null

        // Starts with all 32 bits set. Reading parameter n clears bit n, e.g. a JSON with only id
        // and cost leaves 0xfffffff6.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any name not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, including nested objects or arrays.
                    reader.skipValue()
                }

                0 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)

                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // overrides the default instead of being replaced by it.
                    mask = mask and (0xfffffffe).toInt()
                }

                1 -> {
                    // count
                    count = nullableLongAdapter.fromJson(reader)

                    mask = mask and (0xfffffffd).toInt()
                }

                2 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)

                    mask = mask and (0xfffffffb).toInt()
                }

                3 -> {
                    // cost
                    cost = mutableMapOfStringLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)

                    mask = mask and (0xfffffff7).toInt()
                }

                4 -> {
                    // treeURI
                    treeURI = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("treeURI",
                        "treeURI", reader)

                    mask = mask and (0xffffffef).toInt()
                }

                5 -> {
                    // smallSaplingURI
                    smallSaplingURI = nullableStringAdapter.fromJson(reader)

                    mask = mask and (0xffffffdf).toInt()
                }

                6 -> {
                    // mediumSaplingURI
                    mediumSaplingURI = nullableStringAdapter.fromJson(reader)

                    mask = mask and (0xffffffbf).toInt()
                }

                7 -> {
                    // backgroundURI
                    backgroundURI = nullableStringAdapter.fromJson(reader)

                    mask = mask and (0xffffff7f).toInt()
                }

                8 -> {
                    // treeMarker
                    treeMarker = nullableStringAdapter.fromJson(reader)

                    mask = mask and (0xfffffeff).toInt()
                }

                9 -> {
                    // hoursToGrow
                    hoursToGrow = nullableIntAdapter.fromJson(reader)

                    mask = mask and (0xfffffdff).toInt()
                }

                10 -> {
                    // unlockCost
                    unlockCost = nullableLongAdapter.fromJson(reader)

                    // An explicit null unlockCost stays null; only a missing key yields the
                    // default 0.
                    mask = mask and (0xfffffbff).toInt()
                }

                11 -> {
                    // lastUpdatedMs
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
                        "lastUpdatedMs", reader)
                }
            }
        }
        reader.endObject()

        // 0xfffff800 is the start mask with bits 0 to 10 cleared, meaning all eleven parameter
        // keys were read. In that case the casts on cost and treeURI cannot fail, since a null for
        // either already threw. If lastUpdatedMs was absent, the object's own value is kept.
        return if (mask == (0xfffff800).toInt()) {
            // All parameters with defaults are present.
            QueueObject(
                id = id,
                count = count,
                name = name,
                cost = cost as MutableMap<String, Long>,
                treeURI = treeURI as String,
                smallSaplingURI = smallSaplingURI,
                mediumSaplingURI = mediumSaplingURI,
                backgroundURI = backgroundURI,
                treeMarker = treeMarker,
                hoursToGrow = hoursToGrow,
                unlockCost = unlockCost).apply { this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs }
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<QueueObject> = this.constructorRef ?: QueueObject::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                MutableMap::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The defaults constructor takes the eleven parameters, then the mask as an int, then
            // a marker. Each bit still set makes it ignore the passed value and use the default.
            // For example, JSON without treeURI leaves bit 4 set, so the null passed for it
            // becomes an empty string.
            localConstructor.newInstance(
                id,
                count,
                name,
                cost,
                treeURI,
                smallSaplingURI,
                mediumSaplingURI,
                backgroundURI,
                treeMarker,
                hoursToGrow,
                unlockCost,
                mask,
                /* DefaultConstructorMarker */ null
            ).apply {
                // Applied after construction so a missing lastUpdatedMs leaves the value the
                // object already holds.
                this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: QueueObject?) {
        if (value_ == null) {
            // A null value is refused; wrapping this adapter with nullSafe makes it write JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, with nulls handed to the nullable adapters. The writer's
        // serializeNulls setting decides whether null entries actually appear.
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("count")
        this.nullableLongAdapter.toJson(writer, value_.count)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("cost")
        this.mutableMapOfStringLongAdapter.toJson(writer, value_.cost)
        writer.name("treeURI")
        this.stringAdapter.toJson(writer, value_.treeURI)
        writer.name("smallSaplingURI")
        this.nullableStringAdapter.toJson(writer, value_.smallSaplingURI)
        writer.name("mediumSaplingURI")
        this.nullableStringAdapter.toJson(writer, value_.mediumSaplingURI)
        writer.name("backgroundURI")
        this.nullableStringAdapter.toJson(writer, value_.backgroundURI)
        writer.name("treeMarker")
        this.nullableStringAdapter.toJson(writer, value_.treeMarker)
        writer.name("hoursToGrow")
        this.nullableIntAdapter.toJson(writer, value_.hoursToGrow)
        writer.name("unlockCost")
        this.nullableLongAdapter.toJson(writer, value_.unlockCost)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }

    /**
     * Volatile so a constructor looked up on one thread is seen by the others. A race only repeats
     * the reflective lookup, which returns an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<QueueObject>? = null
}
