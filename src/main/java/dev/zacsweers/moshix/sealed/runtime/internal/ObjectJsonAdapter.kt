package dev.zacsweers.moshix.sealed.runtime.internal

import android.os.Parcelable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * JsonAdapter for a sealed subtype that is an object: reading consumes the JSON value and always
 * returns the same [instance].
 */
internal class ObjectJsonAdapter<T : Parcelable>(val instance: T) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        // Skip every entry of the enclosing value; the content is not needed.
        reader.b()
        while (reader.e()) {
            reader.D()
            reader.G()
        }
        reader.d()
        // Every read returns this same object, so decoded values compare equal by identity.
        return instance
    }

    /**
     * The value is never inspected, so every value, including null, is written the same way.
     */
    override fun toJson(writer: JsonWriter, value: T?) {
        writer.b().e()
    }

    override fun toString(): String = "ObjectJsonAdapter<${instance.javaClass.canonicalName}>"
}
