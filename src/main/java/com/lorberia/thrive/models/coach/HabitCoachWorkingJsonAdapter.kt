/*
 * Converts HabitCoachWorking to and from a JSON object with keys image and working, using one
 * String adapter for both. Reading records the keys it sees in a bit mask. When both arrived it
 * uses the plain constructor, otherwise a cached reflected constructor that applies the data class
 * defaults. Writing always emits both keys.
 */
package com.lorberia.thrive.models.coach

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST", "PrivatePropertyName")
class HabitCoachWorkingJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<HabitCoachWorking>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("image", "working")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "image")
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<HabitCoachWorking>? = null
    override fun fromJson(reader: com.squareup.moshi.JsonReader): HabitCoachWorking {
        reader.beginObject()
        // Bit 1 stands for image and bit 2 for working, and each is cleared when its key is read.
        var mask0 = -1
        var image: String? = null
        var working: String? = null
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            0 -> { image = stringAdapter.fromJson(reader); if (image == null) throw com.squareup.moshi.internal.Util.unexpectedNull("image", "image", reader); mask0 = mask0 and 1.inv() }
            1 -> { working = stringAdapter.fromJson(reader); if (working == null) throw com.squareup.moshi.internal.Util.unexpectedNull("working", "working", reader); mask0 = mask0 and 2.inv() }
        } }
        reader.endObject()
        // Clearing bits 1 and 2 from -1 gives -4; if only working appeared the mask is -2, so
        // image takes its default through the reflected constructor.
        if (mask0 == -4) return HabitCoachWorking(image = image as String, working = working as String)
        else { 
            @Suppress("DEPRECATION") val ctor = (constructorRef ?: HabitCoachWorking::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            // The arguments follow the reflected signature: both strings, the mask, then null for
            // the marker parameter.
            return ctor.newInstance(image, working, mask0, null)
        }
    }
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: HabitCoachWorking?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("working")
        stringAdapter.toJson(writer, value_.working)
        writer.endObject()
    }
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("HabitCoachWorking").append(')') }
}
