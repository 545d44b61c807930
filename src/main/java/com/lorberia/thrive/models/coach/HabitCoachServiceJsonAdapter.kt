/*
 * Converts HabitCoachService to and from a JSON object keyed image, title and description, using
 * one String adapter for all three. Reading tracks which keys appeared in a bit mask. It then uses
 * the plain constructor, or a reflected one that fills absent fields from the data class defaults.
 * Writing always emits all three keys.
 */
package com.lorberia.thrive.models.coach

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST", "PrivatePropertyName")
class HabitCoachServiceJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<HabitCoachService>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("image", "title", "description")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "image")
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<HabitCoachService>? = null
    override fun fromJson(reader: com.squareup.moshi.JsonReader): HabitCoachService {
        reader.beginObject()
        // Every bit starts set, and reading a field clears its bit (1, 2 or 4), so a bit still set
        // means that field takes its default.
        var mask0 = -1
        var image: String? = null
        var title: String? = null
        var description: String? = null
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            // An explicit JSON null throws rather than falling back to the default.
            0 -> { image = stringAdapter.fromJson(reader); if (image == null) throw com.squareup.moshi.internal.Util.unexpectedNull("image", "image", reader); mask0 = mask0 and 1.inv() }
            1 -> { title = stringAdapter.fromJson(reader); if (title == null) throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader); mask0 = mask0 and 2.inv() }
            2 -> { description = stringAdapter.fromJson(reader); if (description == null) throw com.squareup.moshi.internal.Util.unexpectedNull("description", "description", reader); mask0 = mask0 and 4.inv() }
        } }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 gives -8, so this branch means every key was read; if
        // only title appeared the mask is -3, and the else branch supplies the image and
        // description defaults.
        if (mask0 == -8) return HabitCoachService(image = image as String, title = title as String, description = description as String)
        else { 
            @Suppress("DEPRECATION") val ctor = (constructorRef ?: HabitCoachService::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            return ctor.newInstance(image, title, description, mask0, null)
        }
    }
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: HabitCoachService?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("HabitCoachService").append(')') }
}
