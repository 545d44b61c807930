/*
 * Converts Flow.QuizInputFlowData objects to and from JSON objects with Moshi, covering nine keys
 * from question through subtitleUri. fromJson reads keys in any order into locals and clears one
 * bit of an int mask per key it recognises. When all nine were seen, it builds the object
 * directly; otherwise it hands the mask to a cached reflective constructor so that missing
 * properties use their declared defaults. Only tapToNavigate is non-nullable, and toJson writes
 * every key in options order.
 */
package com.lorberia.thrive.models.content

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class Flow_QuizInputFlowDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Flow.QuizInputFlowData>() {
    override fun toString(): String = "GeneratedJsonAdapter(Flow.QuizInputFlowData)"

    /**
     * The branch numbers in fromJson are positions in this list, so its order must stay in step
     * with those branches. tapToNavigate feeds the isTapToNavigate property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "question", "tapToNavigate", "inputHint", "imageId",
            "content", "answer", "action", "audioUri", "subtitleUri",
        )

    /**
     * This string adapter is shared by the seven nullable text properties, question through
     * subtitleUri, excluding action.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "question")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isTapToNavigate")

    /**
     * Converts the action object using the adapter the Moshi instance provides for Flow.Action.
     */
    private val nullableActionAdapter: JsonAdapter<Flow.Action?> =
        moshi.adapter(
            Flow.Action::class.java,
            emptySet(),
            "action",
        )

    @Volatile
    private var constructorRef: Constructor<Flow.QuizInputFlowData>? = null

    override fun fromJson(reader: JsonReader): Flow.QuizInputFlowData {
        // false is only a placeholder. If tapToNavigate is missing, bit 1 stays set and the
        // constructor applies the declared default.
        var isTapToNavigate: Boolean? = false
        reader.beginObject()
        // Bit i, for i from 0 to 8, is cleared when options index i is read, including when its
        // value is an explicit null.
        var mask = -1
        var question: String? = null
        var inputHint: String? = null
        var imageId: String? = null
        var content: String? = null
        var answer: String? = null
        var action: Flow.Action? = null
        var audioUri: String? = null
        var subtitleUri: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised keys and their values are skipped. Repeated keys overwrite the
                    // earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    question = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null here is rejected via Util.unexpectedNull. That guarantee is what
                    // lets the direct branch use isTapToNavigate!!.
                    isTapToNavigate =
                        this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isTapToNavigate",
                                "tapToNavigate",
                                reader,
                            )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    inputHint = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    imageId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    content = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    answer = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    action = this.nullableActionAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    audioUri = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    subtitleUri = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with bits 0 to 8 cleared, meaning all nine keys were read. Input
        // holding only question and answer clears bits 0 and 5, giving 0xffffffde, so the else
        // branch runs.
        return if (mask == 0xfffffe00.toInt()) {
            Flow.QuizInputFlowData(
                question = question,
                isTapToNavigate = isTapToNavigate!!,
                inputHint = inputHint,
                imageId = imageId,
                content = content,
                answer = answer,
                action = action,
                audioUri = audioUri,
                subtitleUri = subtitleUri,
            )
        } else {
            // Parameter types follow the nine properties in declaration order, with Boolean as a
            // primitive, then the int mask and the marker type. Any change to the constructor's
            // parameters must be mirrored here.
            val localConstructor =
                this.constructorRef ?: Flow.QuizInputFlowData::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Flow.Action::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }

            // The set bits of the mask pick which parameters get defaults. In the 0xffffffde
            // example, every property except question and answer takes its default, and the
            // trailing null fills the marker.
            localConstructor.newInstance(
                    question,
                    isTapToNavigate,
                    inputHint,
                    imageId,
                    content,
                    answer,
                    action,
                    audioUri,
                    subtitleUri,
                    mask,
                    null,
                )
        }
    }

    /**
     * Writes all nine keys under their JSON names in options order, mapping isTapToNavigate to
     * tapToNavigate. A null value_ is rejected with an exception.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Flow.QuizInputFlowData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("question")
            this.nullableStringAdapter.toJson(writer, value_.question)
            writer.name("tapToNavigate")
            this.booleanAdapter.toJson(writer, value_.isTapToNavigate)
            writer.name("inputHint")
            this.nullableStringAdapter.toJson(writer, value_.inputHint)
            writer.name("imageId")
            this.nullableStringAdapter.toJson(writer, value_.imageId)
            writer.name("content")
            this.nullableStringAdapter.toJson(writer, value_.content)
            writer.name("answer")
            this.nullableStringAdapter.toJson(writer, value_.answer)
            writer.name("action")
            this.nullableActionAdapter.toJson(writer, value_.action)
            writer.name("audioUri")
            this.nullableStringAdapter.toJson(writer, value_.audioUri)
            writer.name("subtitleUri")
            this.nullableStringAdapter.toJson(writer, value_.subtitleUri)
            writer.endObject()
        }
    }
}
