/*
 * Moshi JSON adapter for MigrationActivity.IntentData that maps its migrationReasons property to
 * the JSON key "migrationNeeded". fromJson skips unknown keys and rejects a null list. It marks in
 * a bit mask whether the key was seen, then builds IntentData directly or through the Kotlin
 * defaults constructor, found by reflection and cached in constructorRef. toJson writes the same
 * key through the shared list adapter.
 */
package com.lorberia.thrive.screens

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MigrationActivity_IntentDataJsonAdapter(moshi: Moshi) : JsonAdapter<MigrationActivity.IntentData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("migrationNeeded")

    private val listAdapter: JsonAdapter<List<MigrationActivity.MigrationReason>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MigrationActivity.MigrationReason::class.java,
            ),
            emptySet(),
            "migrationNeeded",
        )

    /**
     * Volatile so that a constructor looked up on one thread is visible to others. A race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MigrationActivity.IntentData>? = null

    override fun fromJson(reader: JsonReader): MigrationActivity.IntentData? {
        // Starts with every bit set. Reading the key clears bit 0, so the mask ends at -1 when the
        // key is absent and -2 when it is present.
        var i = -1
        reader.beginObject()

        var migrationReasons: List<MigrationActivity.MigrationReason>? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    migrationReasons = listAdapter.fromJson(reader)
                    // The list adapter returns null for a JSON null, which the non-null property
                    // cannot hold.
                    if (migrationReasons == null) {
                        throw Util.unexpectedNull(
                            "migrationNeeded",
                            "migrationNeeded",
                            reader,
                        )
                    }
                    // Clear the bit of the first parameter: it was read
                    i = i and 1.inv()
                }
            }
        }
        reader.endObject()
        if (i == -2) {
            // All parameters present, we can instantiate directly
            return MigrationActivity.IntentData(
                migrationReasons = migrationReasons!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (int mask + DefaultConstructorMarker)
            val localConstructor: Constructor<MigrationActivity.IntentData> =
                this.constructorRef
                    ?: (MigrationActivity.IntentData::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ))
                        .also { this.constructorRef = it }

            // Here the key was absent, so the list is null and mask -1 is passed. The constructor
            // uses the declared default for each parameter whose mask bit is set.
            return localConstructor.newInstance(
                migrationReasons,
                i,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: MigrationActivity.IntentData?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("migrationNeeded")
        listAdapter.toJson(writer, value.migrationReasons)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(MigrationActivity.IntentData)"
}
