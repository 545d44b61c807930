/*
 * Reads and writes PermissionData as a JSON object with the keys id, name, description, icon and
 * permissionGranted, where the last one maps to the property isPermissionGranted. When present, id
 * and permissionGranted must not be JSON null, while the three strings may be null. fromJson
 * tracks the keys it sees in mask0. With all five keys present it calls the constructor directly;
 * otherwise it uses the cached reflective defaults constructor to fill in the absent ones. toJson
 * writes all five keys on every call.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for [PermissionData].
 */
class PermissionDataJsonAdapter(moshi: Moshi) : JsonAdapter<PermissionData>() {

    /**
     * This order gives the indexes matched in fromJson; the fifth entry is the JSON name
     * permissionGranted, not the property name.
     */
    private val options = JsonReader.Options.of(
        "id", "name", "description", "icon", "permissionGranted"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isPermissionGranted")

    @Volatile
    private var constructorRef: Constructor<PermissionData>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PermissionData").append(')')
    }

    override fun fromJson(reader: JsonReader): PermissionData {
        // id and isPermissionGranted start at 0 and false only as placeholders: when their keys
        // are missing their bits stay set, and the constructor's own defaults apply instead.
        var id: Int = 0
        var name: String? = null
        var description: String? = null
        var icon: String? = null
        var isPermissionGranted: Boolean = false
        // Each bit set in mask0 marks a parameter that was absent and takes its default value
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id throws a JsonDataException naming id, while a missing id
                    // just leaves bit 0 set.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    isPermissionGranted = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPermissionGranted", "permissionGranted", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared. Example: with only id and name present,
        // mask0 is -1 & ~1 & ~2 = 0xfffffffc, so description, icon and isPermissionGranted take
        // their defaults through the reflective call.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PermissionData(
                id,
                name,
                description,
                icon,
                isPermissionGranted
            )
        }
        // The constructor is looked up on the first call that needs defaults and kept in
        // constructorRef for later calls; its parameters are the five fields, the int mask and the
        // marker type.
        val localConstructor: Constructor<PermissionData> = this.constructorRef ?: PermissionData::class.java
            .getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        return localConstructor.newInstance(
            id,
            name,
            description,
            icon,
            isPermissionGranted,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PermissionData?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        // The property is written under its JSON name, so output read back by fromJson lands in
        // the same property.
        writer.name("permissionGranted")
        booleanAdapter.toJson(writer, value_.isPermissionGranted)
        writer.endObject()
    }
}
