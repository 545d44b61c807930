/*
 * Converts MascotDataListWrapper to and from a JSON object, reading id directly and reading the
 * MascotData items through the list adapter Moshi supplies for List<MascotData>. Reading uses a
 * bitmask of the constructor arguments seen, which picks either the plain constructor or a cached,
 * reflected default-argument constructor. lastUpdatedMs, which the class gets from BaseEntity, is
 * set afterwards. A null data value or a null lastUpdatedMs fails the read, and writing always
 * emits id, data and lastUpdatedMs in that order.
 */
package com.lorberia.thrive.models.maff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MascotDataListWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<MascotDataListWrapper>() {
    private val options = JsonReader.Options.of("id", "data", "lastUpdatedMs")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    /**
     * The parameterized List<MascotData> type makes Moshi resolve an element adapter for
     * MascotData and apply it to each item.
     */
    private val listOfMascotDataAdapter = moshi.adapter<List<MascotData>>(Types.newParameterizedType(List::class.java, MascotData::class.java), emptySet(), "data")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "lastUpdatedMs")

    @Volatile
    private var constructorRef: Constructor<MascotDataListWrapper>? = null

    override fun toString() = buildString(43) { append("GeneratedJsonAdapter(").append("MascotDataListWrapper").append(')') }

    override fun fromJson(reader: JsonReader): MascotDataListWrapper {
        // Bit 0 marks id as read and bit 1 marks data as read. Any bit left set makes the
        // synthetic constructor apply that parameter's default.
        var mask0 = -1
        var id: String? = null
        var data_: List<MascotData>? = null
        var lastUpdatedMs: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }

                1 -> {
                    data_ = listOfMascotDataAdapter.fromJson(reader)
                    // A present key is rejected here so that null never reaches the non-null data
                    // parameter.
                    if (data_ == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                    mask0 = mask0 and 0x0002.inv()
                }

                2 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
            }
        }
        reader.endObject()
        // A value of -4 means both bits are cleared, and since bit 1 is cleared only after the
        // null check, the !! holds on this branch. For example, {"data":[]} without id gives -1 &
        // ~2 = -3, so the reflective path builds the object with id "0".
        val result =
            if (mask0 == -4) {
                MascotDataListWrapper(id, data_!!)
            } else {
                var tmpConstructorRef = constructorRef
                if (tmpConstructorRef == null) {
                    tmpConstructorRef =
                        MascotDataListWrapper::class.java.getDeclaredConstructor(
                            String::class.java,
                            MutableList::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    this.constructorRef = tmpConstructorRef
                }
                tmpConstructorRef.newInstance(id, data_, mask0, null)!!
            }
        // An absent key keeps the value lastUpdatedMs received during construction.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MascotDataListWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("data")
            listOfMascotDataAdapter.toJson(writer, value_.data)
            writer.name("lastUpdatedMs")
            longAdapter.toJson(writer, value_.lastUpdatedMs)
            writer.endObject()
        }
    }
}
