/*
 * Maps JSON objects with the keys paths and nodePathIDMap to FlowPath and back through Moshi,
 * handing each list element to whatever adapter Moshi supplies for Path. fromJson reads the keys
 * in any order, rejects explicit nulls, and records in a bit mask which keys appeared. With both
 * keys present, the public constructor runs. Otherwise a defaults-aware constructor, found by
 * reflection and cached in constructorRef, builds the object and supplies defaults for the missing
 * keys.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlowPathJsonAdapter(moshi: Moshi) : JsonAdapter<FlowPath>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paths", "nodePathIDMap")
    private val mutableListOfPathAdapter: JsonAdapter<MutableList<Path>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, Path::class.java),
        emptySet(),
        "paths"
    )
    /**
     * Map values use the boxed Integer type because generic type arguments cannot be primitive.
     */
    private val mutableMapOfStringIntAdapter: JsonAdapter<MutableMap<String, Int>> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, Int::class.javaObjectType),
        emptySet(),
        "nodePathIDMap"
    )

    @Volatile
    private var constructorRef: Constructor<FlowPath>? = null

    override fun fromJson(reader: JsonReader): FlowPath {
        var paths: MutableList<Path>? = null
        var nodePathIDMap: MutableMap<String, Int>? = null
        // Bit 0 tracks paths and bit 1 tracks nodePathIDMap; a bit left set means that key was
        // absent.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys are skipped entirely so extra fields in the payload do not
                    // break parsing.
                    reader.skipValue()
                }
                0 -> {
                    paths = mutableListOfPathAdapter.fromJson(reader)
                    if (paths == null) {
                        throw Util.unexpectedNull("paths", "paths", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    nodePathIDMap = mutableMapOfStringIntAdapter.fromJson(reader)
                    if (nodePathIDMap == null) {
                        throw Util.unexpectedNull("nodePathIDMap", "nodePathIDMap", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()

        return when {
            // -1 with bits 0 and 1 cleared is -4, the value of 0xFFFFFFFC.toInt(), meaning both
            // keys were read.
            mask0 == 0xFFFFFFFC.toInt() -> FlowPath(paths!!, nodePathIDMap!!)
            else -> {
                // The parameter types are java.util.List and Map because the Kotlin mutable
                // collection types erase to those JVM interfaces; the int carries the mask, and
                // the marker type selects the synthetic defaults constructor.
                val ctor = constructorRef ?: FlowPath::class.java.getDeclaredConstructor(
                    List::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                // With only paths present, mask0 is -3, so nodePathIDMap is passed as null and the
                // constructor uses its declared default instead.
                ctor.newInstance(paths, nodePathIDMap, mask0, null)
            }
        }
    }

    /**
     * Null input throws rather than producing JSON null; a nullSafe() wrapper is needed for
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: FlowPath?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("paths")
        // Both keys are always written, and the nested Path elements go through the list adapter.
        mutableListOfPathAdapter.toJson(writer, value_.paths)
        writer.name("nodePathIDMap")
        mutableMapOfStringIntAdapter.toJson(writer, value_.nodePathIDMap)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(FlowPath)") }
}
