/*
 * Converts JSON objects to and from Path with Moshi, reading the keys id and nodes. A bit mask
 * records which of the two were read. The ordinary constructor is used when both were present, and
 * a cached reflective constructor applies the class defaults otherwise. Serialization writes both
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

class PathJsonAdapter(moshi: Moshi) : JsonAdapter<Path>() {
    /**
     * id is index 0 and uses mask bit 1, and nodes is index 1 and uses bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "nodes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val mutableListOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "nodes")

    /**
     * Found on the first call that needs defaults, then reused by later calls and across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Path>? = null

    override fun fromJson(reader: JsonReader): Path {
        // Each property read clears its bit; remaining set bits tell the synthetic constructor to use defaults.
        var mask0 = -1
        reader.beginObject()
        var id: Int = 0
        var nodes: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id may be left out, but an explicit JSON null raises an error.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    nodes = mutableListOfStringAdapter.fromJson(reader)
                    // nodes may be absent but not null. An explicit JSON null throws. A missing
                    // key leaves nodes null with bit 2 set, and the constructor default then
                    // applies.
                    if (nodes == null) {
                        throw Util.unexpectedNull("nodes", "nodes", reader)
                    } else {
                        mask0 = mask0 and (2.inv())
                    }
                }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared, so both keys were read and nodes is non-null.
        if (mask0 == -4) {
            return Path(
                id = id,
                nodes = nodes as MutableList<String>
            )
        } else {
            // Example: {"id":3} leaves mask0 = -2, so bit 2 asks the constructor to use its
            // default for nodes.
            val localConstructor: Constructor<Path> = this.constructorRef ?: Path::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                nodes,
                mask0,
                null
            )
        }
    }

    /**
     * Writes id and then nodes. A null Path is rejected unless the adapter is wrapped with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Path?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("nodes")
        mutableListOfStringAdapter.toJson(writer, value_.nodes)
        writer.endObject()
    }

    /**
     * 26 is the exact length of the appended pieces: 21 + 4 + 1.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(")
        append("Path")
        append(')')
    }
}
