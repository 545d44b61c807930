/*
 * Converts between JSON objects and Flow.RitualGoalFlowData with Moshi, reading seven known keys
 * and writing them back under the same names. fromJson reads each property into its own local and
 * records in an Int mask which defaultable properties appeared. It then calls either the plain
 * constructor or a cached, reflectively found defaults constructor. The per-type adapters are
 * built once in the constructor and shared by both directions, and constructorRef is the only
 * state that changes afterwards. goalDropDown must be present and non-null; tapToNavigate may be
 * left out but may not be null.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Flow_RitualGoalFlowDataJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.RitualGoalFlowData>() {

    /**
     * selectName returns an index into this list, so the when branches in fromJson and the mask
     * bit each branch clears must stay aligned with it; for example, "selectionFrom" is index 5
     * and clears 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "question",
        "action",
        "reArrange",
        "tapToNavigate",
        "goalDropDown",
        "selectionFrom",
        "analyticsEventName"
    )

    /**
     * This one adapter serves all three nullable String properties: question, selectionFrom and
     * analyticsEventName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "question"
    )

    private val nullableActionAdapter: JsonAdapter<Flow.Action?> = moshi.adapter(
        Flow.Action::class.java,
        emptySet(),
        "action"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "reArrange"
    )

    /**
     * This is a primitive Boolean adapter for tapToNavigate, yet its fromJson can still yield null
     * on a JSON null, which fromJson below turns into an unexpectedNull error instead of storing
     * it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isTapToNavigate"
    )

    /**
     * This list adapter is treated as non-null because goalDropDown has no default here: it clears
     * no mask bit, and a missing or null value fails.
     */
    private val listOfGoalDropDownItemsAdapter: JsonAdapter<List<Flow.GoalDropDownItems>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Flow.GoalDropDownItems::class.java),
            emptySet(),
            "goalDropDown"
        )

    @Volatile
    private var constructorRef: Constructor<Flow.RitualGoalFlowData>? = null

    override fun fromJson(reader: JsonReader): Flow.RitualGoalFlowData {
        var questionValue: String? = null
        var actionValue: Flow.Action? = null
        var reArrangeValue: Boolean? = null
        // Starts as false rather than null, so the !! on the plain-constructor path holds; a JSON
        // null throws before assignment, so this never becomes null.
        var isTapToNavigateValue: Boolean? = false
        var goalDropDownValue: List<Flow.GoalDropDownItems>? = null
        var selectionFromValue: String? = null
        var analyticsEventNameValue: String? = null

        // Bit n is cleared once the n-th defaulted property has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so the name is skipped before
                    // its value; unknown keys never change the mask.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    questionValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    actionValue = nullableActionAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    reArrangeValue = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    isTapToNavigateValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isTapToNavigate",
                                "tapToNavigate",
                                reader
                            )
                    mask = mask and 8.inv()
                }

                // No mask bit is cleared here because goalDropDown is required, and a JSON null
                // throws at once.
                4 -> goalDropDownValue =
                    listOfGoalDropDownItemsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "goalDropDown",
                            "goalDropDown",
                            reader
                        )

                5 -> {
                    selectionFromValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x20).inv()
                }

                6 -> {
                    analyticsEventNameValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x40).inv()
                }
            }
        }
        reader.endObject()

        // 0x6f covers bits 0–3, 5 and 6, the six defaultable keys. If all six appeared, mask
        // equals ~0x6f and the plain constructor runs. If "reArrange" is missing, bit 2 (value 4)
        // stays set, mask is ~0x6b, and the defaults path is taken. A repeated key clears the same
        // bit again, and the last value wins.
        if (mask == 0x6f.inv()) {
            // The mask does not track goalDropDown, so its presence has to be checked here.
            if (goalDropDownValue == null) {
                throw Util.missingProperty(
                    "goalDropDown", "goalDropDown", reader
                )
            }
            return Flow.RitualGoalFlowData(
                questionValue,
                actionValue,
                reArrangeValue,
                isTapToNavigateValue!!,
                goalDropDownValue,
                selectionFromValue,
                analyticsEventNameValue,
            )
        } else {
            // The parameter types must match the data class constructor in order, followed by the
            // Int mask and the marker type that select the Kotlin defaults constructor.
            val constructor = constructorRef ?: Flow.RitualGoalFlowData::class.java.getDeclaredConstructor(
                String::class.java,
                Flow.Action::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // For each parameter whose mask bit is still set, the defaults constructor ignores the
            // value passed and uses the declared default; the trailing null fills the marker slot.
            // goalDropDown is checked again here because this path skips the earlier check.
            return constructor.newInstance(
                questionValue,
                actionValue,
                reArrangeValue,
                isTapToNavigateValue,
                goalDropDownValue
                    ?: throw Util.missingProperty(
                        "goalDropDown",
                        "goalDropDown",
                        reader
                    ),
                selectionFromValue,
                analyticsEventNameValue,
                mask,
                null
            )
        }
    }

    /**
     * Writes all seven properties in a fixed order under the same names fromJson reads. Null
     * properties go through nullValue, which Moshi drops together with the name unless
     * serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value_: Flow.RitualGoalFlowData?) {
        if (value_ == null) {
            // A plain adapter rejects a null root; wrapping it with nullSafe() writes JSON null
            // instead.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("question")
        nullableStringAdapter.toJson(writer, value_.question)

        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)

        writer.name("reArrange")
        nullableBooleanAdapter.toJson(writer, value_.reArrange)

        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)

        writer.name("goalDropDown")
        listOfGoalDropDownItemsAdapter.toJson(writer, value_.goalDropDown)

        writer.name("selectionFrom")
        nullableStringAdapter.toJson(writer, value_.selectionFrom)

        writer.name("analyticsEventName")
        nullableStringAdapter.toJson(writer, value_.analyticsEventName)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Flow.RitualGoalFlowData)"
    }
}
