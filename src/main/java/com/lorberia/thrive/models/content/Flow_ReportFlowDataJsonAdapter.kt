/*
 * Converts ReportFlowData to and from JSON objects with Moshi. fromJson matches keys against the
 * options table, decodes values through sub-adapters created once, and tracks absent keys in a bit
 * mask. That mask decides between the plain constructor and a cached reflective default-argument
 * constructor. Unlike the other properties, template is required and has no mask bit, so a missing
 * template key fails parsing on either path. The JSON key subtitle is read into a local named
 * content and passed on as the subtitle parameter, and toJson writes all seven properties in a
 * fixed order.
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
import com.lorberia.thrive.models.content.Flow.ReportFlowData
import com.lorberia.thrive.models.content.Flow.ReportTemplateItems
import java.lang.reflect.Constructor

/**
 * ADAPTER for the [ReportFlowData]
 */
@StabilityInferred(parameters = 0)
class Flow_ReportFlowDataJsonAdapter(moshi: Moshi) : JsonAdapter<Flow.ReportFlowData>() {
    /**
     * Indices here are the branch numbers in fromJson; index 2 is the subtitle key and index 3 is
     * tapToNavigate, which feeds the isTapToNavigate property.
     */
    @Suppress("UNCHECKED_CAST")
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "action",
        "subtitle",
        "tapToNavigate",
        "template",
        "selectionFrom",
        "selectionAll"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "title"
    )
    /**
     * Action is resolved through the same Moshi instance, so its decoding follows whatever adapter
     * is registered for that type.
     */
    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(
        Action::class.java, emptySet(), "action"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isTapToNavigate"
    )
    /**
     * Not nullable: a JSON null for template is rejected in fromJson rather than stored.
     */
    private val listOfReportTemplateItemsAdapter: JsonAdapter<List<ReportTemplateItems>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ReportTemplateItems::class.java
        ),
        emptySet(), "template"
    )

    /**
     * Cached on the first call that needs defaults, so later calls skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReportFlowData>? = null

    override fun fromJson(reader: JsonReader): ReportFlowData {
        var mask0 = -1
        reader.beginObject()
        var title: String? = null
        var action: Action? = null
        var content: String? = null
        // Placeholder values: for an absent key the mask bit remains set and the constructor
        // applies the declared default instead.
        var tapToNavigate: Boolean? = false
        var template: List<ReportTemplateItems>? = null
        var selectionFrom: String? = null
        var selectionAll: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()

                }

                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    // The value of the subtitle key lands in the local content and is passed on as
                    // subtitle.
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    tapToNavigate = booleanAdapter.fromJson(reader)
                    if (tapToNavigate == null) {
                        throw Util.unexpectedNull("isTapToNavigate", "tapToNavigate", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    template = listOfReportTemplateItemsAdapter.fromJson(reader)
                    // This branch clears no mask bit because template has no default; its presence
                    // is checked later through missingProperty.
                    if (template == null) {
                        throw Util.unexpectedNull("template", "template", reader)
                    }
                }

                5 -> {
                    selectionFrom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    selectionAll = booleanAdapter.fromJson(reader)
                    if (selectionAll == null) {
                        throw Util.unexpectedNull("selectionAll", "selectionAll", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }

            }
        }
        reader.endObject()
        // 0xffffff90 has bits 0x1 through 0x40 clear except 0x10, the untracked template bit, so
        // it matches only when all six optional keys were read. Example: a payload missing only
        // selectionAll leaves 0xffffffd0 and takes the reflective path.
        if (mask0 == 0xffffff90.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ReportFlowData(
                title = title,
                action = action,
                subtitle = content,
                isTapToNavigate = tapToNavigate as Boolean,
                template = template ?: throw Util.missingProperty("template", "template", reader),
                selectionFrom = selectionFrom,
                selectionAll = selectionAll as Boolean
            )
        } else {
            // Parameter types must match the declared constructor exactly, with the booleans as
            // primitives, followed by the Int mask and the marker class.
            val localConstructor: Constructor<ReportFlowData> = this.constructorRef ?:
            ReportFlowData::class.java.getDeclaredConstructor(
                String::class.java,
                Action::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,

            ).also { this.constructorRef = it }
            // The mask cannot show whether template was read, so it is checked again here; a
            // missing key throws before the constructor runs, and bit 0x10, still set, is not used
            // because template has no default.
            return localConstructor.newInstance(
                title,
                action,
                content,
                tapToNavigate,
                template ?: throw Util.missingProperty("template", "template", reader),
                selectionFrom,
                selectionAll,
                mask0,
                null
            )
        }
    }
    /**
     * A null value cannot be encoded; callers that need a JSON null must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ReportFlowData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, with the subtitle property under the subtitle key and
        // isTapToNavigate under tapToNavigate.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("tapToNavigate")
        booleanAdapter.toJson(writer, value_.isTapToNavigate)
        writer.name("template")
        listOfReportTemplateItemsAdapter.toJson(writer, value_.template)
        writer.name("selectionFrom")
        nullableStringAdapter.toJson(writer, value_.selectionFrom)
        writer.name("selectionAll")
        booleanAdapter.toJson(writer, value_.selectionAll)
        writer.endObject()
    }

    /**
     * The capacity 41 is 21 for the prefix, 19 for the label and one for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("Flow.ReportFlowData").append(')')
    }
}
