/*
 * Converts QuizResultFlowData to and from JSON objects with Moshi. fromJson matches each key
 * against the options table and decodes its value through sub-adapters created once from the Moshi
 * instance. It records which keys appeared in a bit mask. When every key was read it calls the
 * plain constructor; otherwise it calls the Kotlin default-argument constructor, found by
 * reflection and cached in constructorRef, so the class's own defaults fill the gaps. toJson
 * writes the nine properties back under the same keys in a fixed order, and the cached constructor
 * is the only state kept between calls.
 */
package com.lorberia.thrive.models.content

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.content.Flow.Action
import com.lorberia.thrive.models.content.Flow.ContextualText
import com.lorberia.thrive.models.content.Flow.QuizResultFlowData
import java.lang.reflect.Constructor

/**
 * ADAPTER for the [QuizResultFlowData]
 */
@StabilityInferred(parameters = 0)
class Flow_QuizResultFlowDataJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.QuizResultFlowData>() {
    /**
     * The position of each name is the index that selectName returns and that the when branches in
     * fromJson match on, so reordering names without renumbering those branches would put values
     * into the wrong properties; the JSON key tapToNavigate feeds the property isTapToNavigate.
     */
    @Suppress("UNCHECKED_CAST")
    private val options: JsonReader.Options = JsonReader.Options.of(
        "imageId",
        "tapToNavigate",
        "isAnswerCorrect",
        "content",
        "contentTitle",
        "contextualTextInputs",
        "actions",
        "audioUri",
        "subtitleUri"
    )
    /**
     * One nullable String adapter serves imageId, content, contentTitle, audioUri and subtitleUri,
     * so a JSON null for any of them is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "imageId"
    )
    /**
     * Shared by tapToNavigate and isAnswerCorrect; it is non-nullable, so fromJson checks for a
     * JSON null itself and throws.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isTapToNavigate"
    )
    /**
     * ContextualText elements are resolved through the same Moshi instance, so list decoding
     * follows whatever adapter is registered for that class.
     */
    private val nullableListOfContextualTextAdapter: JsonAdapter<List<ContextualText>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ContextualText::class.java
        ), emptySet(),
        "contextualTextInputs"
    )
    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Action::class.java
        ), emptySet(), "actions"
    )

    /**
     * Set on the first fromJson call that needs defaults and reused afterwards; Volatile makes the
     * stored reference visible to other threads, and concurrent first calls may each do the lookup
     * before one result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<QuizResultFlowData>? = null

    override fun fromJson(reader: JsonReader): QuizResultFlowData {
        // Bit n stays set while the key at options index n is unread; starting at -1 marks all
        // nine as missing.
        var mask0 = -1
        reader.beginObject()
        var imageId: String? = null
        // The false start values are placeholders only: for an absent key the mask bit stays set
        // and the default-argument constructor substitutes the declared default.
        var tapToNavigate: Boolean? = false
        var isAnswerCorrect: Boolean? = false
        var content: String? = null
        var contentTitle: String? = null
        var contextualText: List<ContextualText>? = null
        var actions: List<Action>? = null
        var audioUri: String? = null
        var subtitleUri: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, nested objects and arrays included, are
                    // skipped, so extra fields in the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()

                }

                0 -> {
                    imageId = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so it overrides the default with
                    // null; a repeated key overwrites the earlier value.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    tapToNavigate = booleanAdapter.fromJson(reader)
                    if (tapToNavigate == null) {
                        // A JSON null for a non-nullable Boolean raises a JsonDataException that
                        // names both the property and the JSON key.
                        throw Util.unexpectedNull("isTapToNavigate", "tapToNavigate", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    isAnswerCorrect = booleanAdapter.fromJson(reader)
                    if (isAnswerCorrect == null) {
                        throw Util.unexpectedNull("isAnswerCorrect", "isAnswerCorrect", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    contentTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    contextualText = nullableListOfContextualTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    audioUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    subtitleUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 has its low nine bits clear, which happens only when all nine keys were read,
        // so no defaults are needed.
        if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Flow.QuizResultFlowData(
                imageId,
                tapToNavigate as Boolean,
                isAnswerCorrect as Boolean,
                content,
                contentTitle,
                contextualText,
                actions,
                audioUri,
                subtitleUri
            )
        } else {
            // The default-argument constructor takes the nine values plus an Int mask and a
            // marker, and uses the declared default for every parameter whose mask bit is set.
            val localConstructor: Constructor<QuizResultFlowData> = this.constructorRef ?:
            QuizResultFlowData::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Example: a payload holding only imageId and isAnswerCorrect leaves mask0 as -1 and
            // not 0x1 and not 0x4, which is 0xfffffffa, so tapToNavigate and the six other unread
            // parameters take their defaults.
            return localConstructor.newInstance(
                imageId,
                tapToNavigate,
                isAnswerCorrect,
                content,
                contentTitle,
                contextualText,
                actions,
                audioUri,
                subtitleUri,
                mask0,
                null
            )
        }
    }
    /**
     * A null value cannot be encoded; callers that need a JSON null must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: QuizResultFlowData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written on each call under the keys fromJson accepts; whether
        // null-valued entries appear in the output follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("imageId")
        nullableStringAdapter.toJson(writer, value_.imageId)
        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)
        writer.name("isAnswerCorrect")
        booleanAdapter.toJson(writer, value_.isAnswerCorrect)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("contentTitle")
        nullableStringAdapter.toJson(writer, value_.contentTitle)
        writer.name("contextualTextInputs")
        nullableListOfContextualTextAdapter.toJson(writer, value_.contextualTextInputs)
        writer.name("actions")
        nullableListOfActionAdapter.toJson(writer, value_.actions)
        writer.name("audioUri")
        nullableStringAdapter.toJson(writer, value_.audioUri)
        writer.name("subtitleUri")
        nullableStringAdapter.toJson(writer, value_.subtitleUri)
        writer.endObject()
    }

    /**
     * The capacity 45 equals the 21 characters of the prefix, the 23 of the class label and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("Flow.QuizResultFlowData").append(')')
    }
}
