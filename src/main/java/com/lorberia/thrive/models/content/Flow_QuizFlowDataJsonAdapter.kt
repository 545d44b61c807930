/*
 * Converts Flow.QuizFlowData objects to and from JSON objects with Moshi, covering twelve keys:
 * image, navigation, header, font size, question, choices, action, analytics, sound, media and
 * preference fields. fromJson reads keys in any order and stores each value in a local. It tracks
 * which of the twelve keys appeared by clearing bits in an int mask. The direct constructor is
 * used only when all twelve appeared; otherwise a reflective constructor is looked up once and
 * cached, and it receives the mask so that absent properties fall back to their Kotlin defaults.
 * Choices and action are handed to the adapters Moshi supplies for those types. toJson always
 * emits all twelve keys in options order.
 */
package com.lorberia.thrive.models.content

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class Flow_QuizFlowDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Flow.QuizFlowData>() {
    override fun toString(): String = "GeneratedJsonAdapter(Flow.QuizFlowData)"

    /**
     * The when branches in fromJson are numbered by position in this list, so inserting or
     * reordering a key here shifts every branch after it. tapToNavigate maps to the property
     * isTapToNavigate.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "imageId", "tapToNavigate", "subHeader", "questionFontSize",
            "question", "choices", "action", "analyticsEventName",
            "nextSound", "audioUri", "subtitleUri", "userPreferencesKey",
        )

    /**
     * One adapter serves all eight nullable string properties, such as imageId, subHeader and
     * userPreferencesKey.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageId")

    /**
     * Used only for tapToNavigate, and its result is non-nullable, so fromJson must reject a JSON
     * null before assigning it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isTapToNavigate")

    /**
     * Used only for questionFontSize. As with the boolean, a null result is turned into an
     * exception in fromJson rather than stored.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "questionFontSize")

    /**
     * Built from the parameterized type List<Flow.Choice>, so each element is converted by
     * whatever adapter the Moshi instance holds for Flow.Choice.
     */
    private val nullableListOfChoiceAdapter: JsonAdapter<List<Flow.Choice>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Flow.Choice::class.java,
            ),
            emptySet(),
            "choices",
        )

    /**
     * Delegates the action object to the Moshi adapter registered for Flow.Action, which is reused
     * for both reading and writing.
     */
    private val nullableActionAdapter: JsonAdapter<Flow.Action?> =
        moshi.adapter(
            Flow.Action::class.java,
            emptySet(),
            "action",
        )

    @Volatile
    private var constructorRef: Constructor<Flow.QuizFlowData>? = null

    override fun fromJson(reader: JsonReader): Flow.QuizFlowData {
        // Both values are placeholders. If their keys are missing, bits 1 and 3 remain set and the
        // constructor substitutes the declared defaults, ignoring false and 0.
        var isTapToNavigate: Boolean? = false
        var questionFontSize: Int? = 0
        reader.beginObject()
        // Starts at -1, all bits set, and bit i is cleared when options index i is read, even if
        // the value is null. With twelve keys, only bits 0 to 11 are ever cleared.
        var mask = -1
        var imageId: String? = null
        var subHeader: String? = null
        var question: String? = null
        var choices: List<Flow.Choice>? = null
        var action: Flow.Action? = null
        var analyticsEventName: String? = null
        var nextSound: String? = null
        var audioUri: String? = null
        var subtitleUri: String? = null
        var userPreferencesKey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values. A key seen twice
                    // keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    imageId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for tapToNavigate is rejected via Util.unexpectedNull, naming
                    // both property and key. This guarantees the isTapToNavigate!! in the direct
                    // branch cannot fail.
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
                    subHeader = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // The same rule holds for questionFontSize: null is rejected here, so
                    // questionFontSize!! below is always non-null when reached.
                    questionFontSize =
                        this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "questionFontSize",
                                "questionFontSize",
                                reader,
                            )
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    question = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    choices = this.nullableListOfChoiceAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    action = this.nullableActionAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    analyticsEventName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    nextSound = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    audioUri = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    subtitleUri = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    userPreferencesKey = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // With all twelve keys present, bits 0 to 11 are cleared, leaving 0xfffff000. If
        // questionFontSize (bit 3) and choices (bit 5) are absent, the mask is 0xfffff028, which
        // does not match, so the reflective path runs.
        return if (mask ==
            0xfffff000.toInt()
        ) { // 1111 1111 1111 1111 1111 0000 0000 0000
            // All properties were present in the JSON
            Flow.QuizFlowData(
                imageId = imageId,
                isTapToNavigate = isTapToNavigate!!,
                subHeader = subHeader,
                questionFontSize = questionFontSize!!,
                question = question,
                choices = choices,
                action = action,
                analyticsEventName = analyticsEventName,
                nextSound = nextSound,
                audioUri = audioUri,
                subtitleUri = subtitleUri,
                userPreferencesKey = userPreferencesKey,
            )
        } else {
            // The parameter types must match the constructor exactly: the twelve properties in
            // declaration order, with Boolean and Int as primitives and List as the raw class,
            // then the int mask and the marker type.
            val localConstructor =
                this.constructorRef ?: Flow.QuizFlowData::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        List::class.java,
                        Flow.Action::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }

            // Passes every parsed local plus the mask, with null for the marker. In the 0xfffff028
            // example, questionFontSize and choices take their defaults while the other ten keep
            // the parsed values.
            localConstructor.newInstance(
                    imageId,
                    isTapToNavigate,
                    subHeader,
                    questionFontSize,
                    question,
                    choices,
                    action,
                    analyticsEventName,
                    nextSound,
                    audioUri,
                    subtitleUri,
                    userPreferencesKey,
                    mask,
                    null,
                )
        }
    }

    /**
     * Emits each key followed by its value through the matching adapter, with tapToNavigate
     * written from isTapToNavigate. A null value_ is refused rather than written.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Flow.QuizFlowData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("imageId")
            this.nullableStringAdapter.toJson(writer, value_.imageId)
            writer.name("tapToNavigate")
            this.booleanAdapter.toJson(writer, value_.isTapToNavigate)
            writer.name("subHeader")
            this.nullableStringAdapter.toJson(writer, value_.subHeader)
            writer.name("questionFontSize")
            this.intAdapter.toJson(writer, value_.questionFontSize)
            writer.name("question")
            this.nullableStringAdapter.toJson(writer, value_.question)
            writer.name("choices")
            this.nullableListOfChoiceAdapter.toJson(writer, value_.choices)
            writer.name("action")
            this.nullableActionAdapter.toJson(writer, value_.action)
            writer.name("analyticsEventName")
            this.nullableStringAdapter.toJson(writer, value_.analyticsEventName)
            writer.name("nextSound")
            this.nullableStringAdapter.toJson(writer, value_.nextSound)
            writer.name("audioUri")
            this.nullableStringAdapter.toJson(writer, value_.audioUri)
            writer.name("subtitleUri")
            this.nullableStringAdapter.toJson(writer, value_.subtitleUri)
            writer.name("userPreferencesKey")
            this.nullableStringAdapter.toJson(writer, value_.userPreferencesKey)
            writer.endObject()
        }
    }
}
