/*
 * Serializes Flow.Action to and from a JSON object with nine keys; four of the five boolean keys
 * drop the is prefix carried by the matching Kotlin properties. fromJson reads keys in any order,
 * skips unknown ones, and clears one mask bit for each key it sees. If all nine are present, the
 * public constructor is used. If any is absent, a defaults-aware constructor, found by reflection
 * and cached in constructorRef, builds the object. String and TaskEventType fields accept JSON
 * null, while boolean fields reject it. toJson writes every key in the same order as the options
 * list.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.course.TaskEventType
import java.lang.reflect.Constructor

class Flow_ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.Action>() {
    /**
     * Each key's position is both the index selectName returns and the mask bit it clears in
     * fromJson; for example, feedbackFormId at index 5 clears bit 5, value 32.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "label",
        "next",
        "addToStack",
        "markCompletion",
        "taskEventType",
        "feedbackFormId",
        "showAlertDialog",
        "tapToNavigate",
        "launchFreeTrial"
    )
    /**
     * Shared by label, next and feedbackFormId, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")
    /**
     * Serves all five boolean keys, each of which throws on JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isAddToStack")
    private val nullableTaskEventTypeAdapter: JsonAdapter<TaskEventType?> = moshi.adapter(TaskEventType::class.java, emptySet(), "taskEventType")

    /**
     * Looked up on the first object that lacks a key, then reused for later calls.
     */
    @Volatile
    private var constructorRef: Constructor<Flow.Action>? = null

    override fun fromJson(reader: JsonReader): Flow.Action {
        var label: String? = null
        var next: String? = null
        // The booleans start as false, not null, because they are passed to primitive boolean
        // parameters of the reflective constructor even when their key is absent, and null cannot
        // be unboxed there; the constructor ignores them whenever their mask bit is set.
        var isAddToStack: Boolean? = false
        var isMarkCompletion: Boolean? = false
        var taskEventType: TaskEventType? = null
        var feedbackFormId: String? = null
        var isShowAlertDialog: Boolean? = false
        var isTapToNavigate: Boolean? = false
        var launchFreeTrial: Boolean? = false
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null still clears the bit, so null is passed on and replaces the
                    // constructor default, while an absent key keeps the default.
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    isAddToStack = booleanAdapter.fromJson(reader)
                    if (isAddToStack == null) {
                        // The error names both the Kotlin property isAddToStack and the JSON key
                        // addToStack, so messages point at either side of the mapping.
                        throw Util.unexpectedNull("isAddToStack", "addToStack", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    isMarkCompletion = booleanAdapter.fromJson(reader)
                    if (isMarkCompletion == null) {
                        throw Util.unexpectedNull("isMarkCompletion", "markCompletion", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // Like the nullable strings, a JSON null here is accepted and overrides the
                    // default with null.
                    taskEventType = nullableTaskEventTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    feedbackFormId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    isShowAlertDialog = booleanAdapter.fromJson(reader)
                    if (isShowAlertDialog == null) {
                        throw Util.unexpectedNull("isShowAlertDialog", "showAlertDialog", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    isTapToNavigate = booleanAdapter.fromJson(reader)
                    if (isTapToNavigate == null) {
                        throw Util.unexpectedNull("isTapToNavigate", "tapToNavigate", reader)
                    }
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    launchFreeTrial = booleanAdapter.fromJson(reader)
                    if (launchFreeTrial == null) {
                        throw Util.unexpectedNull("launchFreeTrial", "launchFreeTrial", reader)
                    }
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()

        return when {
            // -512 is -1 with the low nine bits cleared, meaning every key was present and no
            // defaults are needed.
            mask0 == -512 -> Flow.Action(
                label,
                next,
                isAddToStack!!,
                isMarkCompletion!!,
                taskEventType,
                feedbackFormId,
                isShowAlertDialog!!,
                isTapToNavigate!!,
                launchFreeTrial!!
            )
            else -> {
                // Example: JSON holding only label and next leaves mask0 at -1 & ~1 & ~2 = -4, so
                // addToStack and every later parameter keep their bits set and take their declared
                // defaults.
                val ctor = constructorRef ?: Flow.Action::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    TaskEventType::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

                // Arguments follow the declared parameter order, then the mask, then null for the
                // marker parameter.
                ctor.newInstance(
                    label,
                    next,
                    isAddToStack,
                    isMarkCompletion,
                    taskEventType,
                    feedbackFormId,
                    isShowAlertDialog,
                    isTapToNavigate,
                    launchFreeTrial,
                    mask0,
                    null
                )
            }
        }
    }

    /**
     * Throws for null instead of writing JSON null; wrapping the adapter with nullSafe() handles
     * that case before this method runs.
     */
    override fun toJson(writer: JsonWriter, value_: Flow.Action?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        // The JSON key omits the is prefix, matching the name that fromJson reads back.
        writer.name("addToStack")
        booleanAdapter.toJson(writer, value_.isAddToStack)
        writer.name("markCompletion")
        booleanAdapter.toJson(writer, value_.isMarkCompletion)
        writer.name("taskEventType")
        nullableTaskEventTypeAdapter.toJson(writer, value_.taskEventType)
        writer.name("feedbackFormId")
        nullableStringAdapter.toJson(writer, value_.feedbackFormId)
        writer.name("showAlertDialog")
        booleanAdapter.toJson(writer, value_.isShowAlertDialog)
        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)
        writer.name("launchFreeTrial")
        booleanAdapter.toJson(writer, value_.launchFreeTrial)
        writer.endObject()
    }

    /**
     * Capacity 33 is exactly the length of the appended label.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(Flow.Action)") }
}
