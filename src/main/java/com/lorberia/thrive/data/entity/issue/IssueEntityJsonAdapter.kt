/*
 * Converts IssueEntity to and from JSON with Moshi, reading the three constructor fields plus the
 * inherited id and lastUpdatedMs. fromJson records in a bit mask which constructor fields
 * appeared. If all of them appeared, it calls the constructor directly; otherwise it calls a
 * reflected default-argument constructor cached in constructorRef. id and lastUpdatedMs are
 * assigned after construction, and toJson writes all five fields in a fixed order.
 */
package com.lorberia.thrive.data.entity.issue

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@StabilityInferred(parameters = 0)
class IssueEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IssueEntity>() {
    /**
     * The index in this list is the value selectName returns below, so the order must match the
     * when branches: 0 is uid and 4 is lastUpdatedMs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "issueDescription", "timeStamp", "id",
        "lastUpdatedMs")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uid")
    
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
        "timeStamp")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")
    
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "lastUpdatedMs")
    
    @Volatile
    private var constructorRef: Constructor<IssueEntity>? = null
    
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("IssueEntity").append(')')
    }
    
    public override fun fromJson(reader: JsonReader): IssueEntity {
        var uid: String? = null
        var issueDescription: String? = null
        var timeStamp: Date? = null
        var id: String? = null
        // Set to 2 once an id key is read, even with a null value, so an explicit null still
        // overwrites the inherited id after construction.
        var set: Int = 0
        // Starts with every bit set; bits 0, 1 and 2 are cleared as uid, issueDescription and
        // timeStamp are read, and any bit left set tells the default constructor to use that
        // parameter's default.
        var mask0: Int = -1
        var lastUpdatedMs: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options, and their values, are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for uid throws a JsonDataException naming the field, while an
                    // absent key is allowed and falls back to the default.
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    issueDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issueDescription",
                        "issueDescription", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Unlike the two strings, timeStamp accepts JSON null because the property is
                    // nullable.
                    timeStamp = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // id is not a constructor parameter, so no mask bit is cleared for it.
                    id = nullableStringAdapter.fromJson(reader)
                    set = set or 2
                    continue
                }
                4 -> {
                    // lastUpdatedMs is not a constructor parameter either; it gets a value only
                    // when present, and a JSON null throws.
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
                        "lastUpdatedMs", reader)
                }
            }
        }
        reader.endObject()
        val localResult: IssueEntity
        // -8 is every bit set except the three lowest, meaning all constructor fields were
        // present, so the plain constructor runs and the !! checks cannot fail. Example: if only
        // uid is present, mask0 is -2, bits 1 and 2 stay set, and issueDescription and timeStamp
        // take their defaults.
        if (mask0 == -8) {
            localResult = IssueEntity(uid!!, issueDescription!!, timeStamp)
        } else {
            var localConstructor: Constructor<IssueEntity>? = this.constructorRef
            if (localConstructor == null) {
                // Signature of Kotlin's default-argument constructor: the three fields, then the
                // int mask, then a marker parameter that is passed as null.
                localConstructor =
                    IssueEntity::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Date::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            localResult = localConstructor.newInstance(uid, issueDescription, timeStamp, mask0,
                null)
        }
        // id is overwritten only when the key appeared, so an absent id keeps the value the object
        // was built with.
        if (set != 0) {
            localResult.id = id
        }
        // An absent lastUpdatedMs leaves the value the constructed object already holds.
        localResult.lastUpdatedMs = lastUpdatedMs ?: localResult.lastUpdatedMs
        return localResult
    }
    
    public override fun toJson(writer: JsonWriter, value_: IssueEntity?): Unit {
        // Null values are refused here; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("issueDescription")
        stringAdapter.toJson(writer, value_.issueDescription)
        writer.name("timeStamp")
        nullableDateAdapter.toJson(writer, value_.timeStamp)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.endObject()
    }
}
