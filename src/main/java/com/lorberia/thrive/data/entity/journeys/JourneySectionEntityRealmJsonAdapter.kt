/*
 * Converts JourneySectionEntityRealm to and from JSON with Moshi, covering rank, journeyID, the
 * tasks dictionary, id, lastUpdatedMs and dbKey, all of which are constructor parameters. fromJson
 * clears one mask bit for each field it reads. If every field was read, it calls the full
 * constructor; if any was absent, it calls a reflected default-argument constructor stored in
 * constructorRef for reuse. toJson writes the six fields in the same order as the options list.
 */
package com.lorberia.thrive.data.entity.journeys

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.realm.kotlin.types.RealmDictionary
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class JourneySectionEntityRealmJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JourneySectionEntityRealm>() {
    /**
     * Positions 0 to 5 here are the selectName results matched below, and each maps to mask bit 0
     * to 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "journeyID", "tasks",
        "id", "lastUpdatedMs", "dbKey")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "rank")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "journeyID")
    
    /**
     * Requested for RealmDictionary parameterized by TaskItemEntityRealmEmbedded, so the Moshi
     * instance passed in must be able to supply that adapter, or creating this adapter fails.
     */
    private val realmDictionaryOfNullableTaskItemEntityRealmEmbeddedAdapter:
            JsonAdapter<RealmDictionary<TaskItemEntityRealmEmbedded?>> =
            moshi.adapter(Types.newParameterizedType(RealmDictionary::class.java,
        TaskItemEntityRealmEmbedded::class.java), emptySet(), "tasks")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")
    
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "lastUpdatedMs")
    
    @Volatile
    private var constructorRef: Constructor<JourneySectionEntityRealm>? = null
    
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("JourneySectionEntityRealm").append(')')
    }
    
    public override fun fromJson(reader: JsonReader): JourneySectionEntityRealm {
        // rank and lastUpdatedMs start at 0 rather than null because they fill primitive int and
        // long parameters of the reflected constructor, which would reject a null argument. When
        // either is absent, its mask bit makes the constructor ignore the 0.
        var rank: Int? = 0
        var journeyID: String? = null
        var tasks: RealmDictionary<TaskItemEntityRealmEmbedded?>? = null
        var id: String? = null
        var lastUpdatedMs: Long? = 0L
        var dbKey: String? = null
        // Starts at -1 with all bits set; bits 0 to 5 are cleared as rank, journeyID, tasks, id,
        // lastUpdatedMs and dbKey are read.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for rank, journeyID, tasks or lastUpdatedMs throws a
                    // JsonDataException, while an absent key falls back to the declared default.
                    rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    journeyID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyID",
                        "journeyID", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    tasks =
                        realmDictionaryOfNullableTaskItemEntityRealmEmbeddedAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tasks", "tasks", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // id and dbKey accept JSON null; reading either still clears its bit, so an
                    // explicit null replaces the default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
                        "lastUpdatedMs", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    dbKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // -64 means bits 0 to 5 are all cleared, so every field was present and the direct
        // constructor runs. Example: with only rank and journeyID, mask0 is -4, bits 2 to 5 stay
        // set, and tasks, id, lastUpdatedMs and dbKey take their declared defaults.
        if (mask0 == -64) {
            return JourneySectionEntityRealm(rank!!, journeyID!!, tasks!!, id, lastUpdatedMs!!,
                dbKey)
        } else {
            var localConstructor: Constructor<JourneySectionEntityRealm>? = this.constructorRef
            if (localConstructor == null) {
                // Signature of Kotlin's default-argument constructor: the six fields, then the int
                // mask, then a marker parameter.
                localConstructor =
                    JourneySectionEntityRealm::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, RealmDictionary::class.java, String::class.java,
                        Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter; arguments whose mask bit is still set
            // are replaced by the defaults.
            return localConstructor.newInstance(rank, journeyID, tasks, id, lastUpdatedMs, dbKey,
                mask0, null)
        }
    }
    
    public override fun toJson(writer: JsonWriter, value_: JourneySectionEntityRealm?):
            Unit {
        // Null values are refused; nullSafe() must wrap this adapter to write a null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in a fixed order matching options, so output key order stays stable
        // across calls.
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("journeyID")
        stringAdapter.toJson(writer, value_.journeyID)
        writer.name("tasks")
        realmDictionaryOfNullableTaskItemEntityRealmEmbeddedAdapter.toJson(writer, value_.tasks)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastUpdatedMs")
        longAdapter.toJson(writer, value_.lastUpdatedMs)
        writer.name("dbKey")
        nullableStringAdapter.toJson(writer, value_.dbKey)
        writer.endObject()
    }
}
