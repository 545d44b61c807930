/*
 * Converts MascotData to and from a JSON object with Moshi, passing each field's value to a nested
 * adapter obtained from the Moshi instance. While reading, a bitmask records which constructor
 * arguments appeared. When all four appeared, the plain constructor is called; otherwise a
 * reflected Kotlin default-argument constructor fills in the missing ones. lastUpdatedMs is not a
 * constructor argument, so it is assigned on the built object afterwards. Writing emits all five
 * keys in a fixed order.
 */
package com.lorberia.thrive.models.maff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MascotDataJsonAdapter(moshi: Moshi) : JsonAdapter<MascotData>() {
    /**
     * The key order here fixes the indices that selectName returns in the when branches of
     * fromJson.
     */
    private val options = JsonReader.Options.of("id", "title", "subTitle", "hicVisible", "lastUpdatedMs")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "hicVisible")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "lastUpdatedMs")

    /**
     * Holds the reflected default-argument constructor, looked up the first time it is needed and
     * reused by later reads through this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<MascotData>? = null

    override fun toString() = buildString(32) { append("GeneratedJsonAdapter(").append("MascotData").append(')') }

    override fun fromJson(reader: JsonReader): MascotData {
        var id: String? = null
        var title: String? = null
        var subTitle: String? = null
        var hicVisible: Boolean? = null
        var lastUpdatedMs: Long? = null
        // Starts with all bits set, and bits 0 to 3 are cleared as id, title, subTitle and
        // hicVisible are read. A bit still set tells the synthetic constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and have both name and value skipped, so extra JSON fields are
            // ignored.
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
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }

                2 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0004.inv()
                }

                3 -> {
                    hicVisible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0008.inv()
                }

                // This field has no mask bit because it is not passed to a constructor, and an
                // explicit JSON null is rejected rather than stored.
                4 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader)
            }
        }
        reader.endObject()
        // With all four bits cleared the mask is -16. For example, JSON lacking only subTitle
        // gives -1 & ~1 & ~2 & ~8 = -12, which takes the reflective path.
        val result =
            if (mask0 == -16) {
                MascotData(id, title, subTitle, hicVisible)
            } else {
                var tmpConstructorRef = constructorRef
                if (tmpConstructorRef == null) {
                    tmpConstructorRef =
                        MascotData::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    this.constructorRef = tmpConstructorRef
                }
                // The trailing null fills the DefaultConstructorMarker slot, while mask0 selects
                // which arguments are replaced by their defaults.
                tmpConstructorRef.newInstance(id, title, subTitle, hicVisible, mask0, null)!!
            }
        // An absent key leaves whatever value construction gave lastUpdatedMs.
        result.lastUpdatedMs = lastUpdatedMs ?: result.lastUpdatedMs
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MascotData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            writer.name("subTitle")
            nullableStringAdapter.toJson(writer, value_.subTitle)
            writer.name("hicVisible")
            nullableBooleanAdapter.toJson(writer, value_.hicVisible)
            writer.name("lastUpdatedMs")
            longAdapter.toJson(writer, value_.lastUpdatedMs)
            writer.endObject()
        }
    }
}
