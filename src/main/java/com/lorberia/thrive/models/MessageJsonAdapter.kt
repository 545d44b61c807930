/*
 * Reads and writes Message as a JSON object with six keys: five nullable strings and a non-null
 * timestampMs. fromJson records the keys it sees in a bit mask. If all six appear, it calls
 * Message's constructor directly; otherwise it calls the Kotlin defaults constructor by
 * reflection, so absent parameters take their declared defaults. That reflective constructor is
 * looked up once and cached in constructorRef. toJson writes all six keys and refuses a null
 * Message.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi [JsonAdapter] for [Message].
 */
class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {

    /**
     * The index of each name is the value selectName returns, so this order must match the when
     * branches in fromJson and the bits those branches clear.
     */
    private val options = JsonReader.Options.of(
        "id", "senderId", "receiverId", "text", "senderReceiverId", "timestampMs"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "timestampMs")

    /**
     * Volatile so that a constructor cached by one thread is seen by other threads; two first
     * calls running at the same time may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Message").append(')')
    }

    override fun fromJson(reader: JsonReader): Message {
        var id: String? = null
        var senderId: String? = null
        var receiverId: String? = null
        var text: String? = null
        var senderReceiverId: String? = null
        var timestampMs: Long = 0L
        // Each bit set in mask0 marks a parameter that was absent and takes its default value
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options comes back as -1 and is skipped together with its value; a
            // repeated key is read again and the later value wins.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed on instead of the parameter's default.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    senderId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    receiverId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    senderReceiverId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    // A null result becomes a JsonDataException naming timestampMs, whereas a
                    // missing key leaves 0L with bit 5 still set so the default applies.
                    timestampMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestampMs", "timestampMs", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with its low six bits cleared, which means every key was seen. Example:
        // JSON lacking only text leaves bit 3 set, so mask0 is 0xffffffc8 and the reflective path
        // runs.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Message(
                id,
                senderId,
                receiverId,
                text,
                senderReceiverId,
                timestampMs
            )
        }
        // This is the signature of the defaults constructor: the six parameters, then an int mask,
        // then the marker type, for which newInstance passes null.
        val localConstructor: Constructor<Message> = this.constructorRef ?: Message::class.java
            .getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        return localConstructor.newInstance(
            id,
            senderId,
            receiverId,
            text,
            senderReceiverId,
            timestampMs,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Message?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("senderId")
        nullableStringAdapter.toJson(writer, value_.senderId)
        writer.name("receiverId")
        nullableStringAdapter.toJson(writer, value_.receiverId)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("senderReceiverId")
        nullableStringAdapter.toJson(writer, value_.senderReceiverId)
        writer.name("timestampMs")
        longAdapter.toJson(writer, value_.timestampMs)
        writer.endObject()
    }
}
