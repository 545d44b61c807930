/*
 * Converts UserCourse objects to and from JSON objects for Moshi. fromJson reads the 21 known
 * names through delegate adapters built once from the given Moshi. It tracks in mask0 which of the
 * 19 constructor parameters were present, then builds the instance directly when all were, or
 * through a cached reflective defaults constructor otherwise. id and lastUpdatedMs are not
 * constructor parameters, so they are assigned on the finished instance afterwards. toJson writes
 * all 21 keys, including those two.
 */
package com.lorberia.thrive.models.course

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "DEPRECATION",
  "DEPRECATION_ERROR",
  "KotlinRedundantDiagnosticSuppress",
  "LocalVariableName",
  "MayBeConstant",
  "MemberVisibilityCanBePrivate",
  "PropertyName",
  "RedundantExplicitType",
  "RedundantVisibilityModifier",
  "unused",
)
class UserCourseJsonAdapter(moshi: Moshi) : JsonAdapter<UserCourse>() {
  /**
   * Positions 0 to 18 are the constructor parameters in declaration order and map to mask bits 0
   * to 18. id and lastUpdatedMs sit last at 19 and 20 and have no bit. Reordering this list breaks
   * the case numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "uName", "courseId",
      "duration", "interval", "sessionDuration", "title", "description", "imageId",
      "dayCompletionList", "goalCompletionList", "createdAtMs", "isRoutineSetup", "startDate",
      "endDate", "version", "activePreferences", "category", "subscriber", "id", "lastUpdatedMs")

  /**
   * Used for every String property from uid through id; the name given only labels errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "uid")

  /**
   * Shared by duration, createdAtMs and lastUpdatedMs; it yields only non-null longs, so a JSON
   * null for any of them fails the read.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "duration")

  /**
   * Serves dayCompletionList, while goalCompletionList uses the List adapter below. On the JVM
   * both MutableList::class.java and List::class.java are java.util.List, so the two adapters
   * resolve the same Java type.
   */
  private val nullableMutableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter<List<Int>?>(Types.newParameterizedType(MutableList::class.java,
      Integer::class.javaObjectType), emptySet(), "dayCompletionList")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Integer::class.javaObjectType), emptySet(),
      "goalCompletionList")

  /**
   * Non-null Boolean adapter for isRoutineSetup; a JSON null there fails the read.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "isRoutineSetup")

  /**
   * Shared by startDate and endDate and resolved from the passed Moshi when this adapter is built.
   */
  private val nullableTimestampAdapter: JsonAdapter<Timestamp?> =
      moshi.adapter<Timestamp?>(Timestamp::class.java, emptySet(), "startDate")

  @Volatile
  private var constructorRef: Constructor<UserCourse>? = null

  /**
   * The capacity of 32 equals the length of the appended text.
   */
  override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(UserCourse)") }

  override fun fromJson(reader: JsonReader): UserCourse {
    var uid: String? = null
    var uName: String? = null
    var courseId: String? = null
    // The non-null properties duration, createdAtMs and isRoutineSetup start at placeholder values
    // so the !! calls in the direct branch hold; their cases either assign a value or throw.
    var duration: Long? = 0L
    var interval: String? = null
    var sessionDuration: String? = null
    var title: String? = null
    var description: String? = null
    var imageId: String? = null
    var dayCompletionList: List<Int>? = null
    var goalCompletionList: List<Int>? = null
    var createdAtMs: Long? = 0L
    var isRoutineSetup: Boolean? = false
    var startDate: Timestamp? = null
    var endDate: Timestamp? = null
    var version: String? = null
    var activePreferences: String? = null
    var category: String? = null
    var subscriber: String? = null
    var id: String? = null
    // Tells an explicit JSON null for id apart from an absent id. Only a present key, even one
    // holding null, overwrites the instance's id after construction.
    var idSet: Boolean = false
    // Stays null when the key is absent, and the instance then keeps its own value.
    var lastUpdatedMs: Long? = null
    // Bits 0 to 18 are cleared one per constructor parameter seen; the bits above 18 stay set
    // throughout.
    var mask0: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          uid = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0 for uid; each later case clears the next bit, up to 0xfffbffff
          // for bit 18 (subscriber).
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          uName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          courseId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          interval = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          sessionDuration = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        8 -> {
          imageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }

        9 -> {
          dayCompletionList = nullableMutableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }

        10 -> {
          goalCompletionList = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }

        11 -> {
          createdAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAtMs", "createdAtMs",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }

        12 -> {
          isRoutineSetup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoutineSetup",
              "isRoutineSetup", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }

        13 -> {
          startDate = nullableTimestampAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }

        14 -> {
          endDate = nullableTimestampAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }

        15 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }

        16 -> {
          activePreferences = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }

        17 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }

        18 -> {
          subscriber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }

        19 -> {
          id = nullableStringAdapter.fromJson(reader)
          // id gets no mask bit; idSet records that the key was present instead.
          idSet = true
        }

        20 -> {
          lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs",
              "lastUpdatedMs", reader)
          // The mask is not updated as this property is not a constructor parameter
        }
      }
    }
    reader.endObject()
    // 0xfff80000 has bits 0 to 18 clear, so the direct constructor runs only when all 19
    // parameters appeared. Example: an object with only uid and title leaves mask0 at 0xffffffbe,
    // so the reflective branch runs and the other 17 parameters take their defaults.
    val localInstance = if (mask0 == 0xfff80000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserCourse(
        uid = uid,
        uName = uName,
        courseId = courseId,
        duration = duration!!,
        interval = interval,
        sessionDuration = sessionDuration,
        title = title,
        description = description,
        imageId = imageId,
        dayCompletionList = dayCompletionList,
        goalCompletionList = goalCompletionList,
        createdAtMs = createdAtMs!!,
        isRoutineSetup = isRoutineSetup!!,
        startDate = startDate,
        endDate = endDate,
        version = version,
        activePreferences = activePreferences,
        category = category,
        subscriber = subscriber
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which takes a bit mask of the
      // missing parameters and a default marker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserCourse> = this.constructorRef ?: UserCourse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          MutableList::class.java, List::class.java, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Timestamp::class.java, Timestamp::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The parameter classes above follow UserCourse's constructor order, then the Int mask
            // and the marker class; the result is stored so later reads skip the lookup.
            this.constructorRef = it
          }
      // mask0 tells the defaults constructor which arguments to replace; unset arguments here
      // still hold their placeholders, and null fills the marker slot.
      localConstructor.newInstance(
        uid,
        uName,
        courseId,
        duration,
        interval,
        sessionDuration,
        title,
        description,
        imageId,
        dayCompletionList,
        goalCompletionList,
        createdAtMs,
        isRoutineSetup,
        startDate,
        endDate,
        version,
        activePreferences,
        category,
        subscriber,
        mask0,
        null
      )
    }
    // This runs after construction because id is not a constructor parameter; an absent key leaves
    // whatever value construction gave it.
    if (idSet) {
      localInstance.id = id
    }
    // An absent lastUpdatedMs keeps the instance's current value, and a read value replaces it; a
    // JSON null never gets here because case 20 throws.
    localInstance.lastUpdatedMs = lastUpdatedMs ?: localInstance.lastUpdatedMs
    return localInstance
  }

  override fun toJson(writer: JsonWriter, value_: UserCourse?) {
    // A null UserCourse is rejected before any output is written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 21 keys are written in options order, including id and lastUpdatedMs, so fromJson can
    // read back every property written here. Null values are kept or dropped according to the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.name("uName")
    nullableStringAdapter.toJson(writer, value_.uName)
    writer.name("courseId")
    nullableStringAdapter.toJson(writer, value_.courseId)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("interval")
    nullableStringAdapter.toJson(writer, value_.interval)
    writer.name("sessionDuration")
    nullableStringAdapter.toJson(writer, value_.sessionDuration)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("imageId")
    nullableStringAdapter.toJson(writer, value_.imageId)
    writer.name("dayCompletionList")
    nullableMutableListOfIntAdapter.toJson(writer, value_.dayCompletionList)
    writer.name("goalCompletionList")
    nullableListOfIntAdapter.toJson(writer, value_.goalCompletionList)
    writer.name("createdAtMs")
    longAdapter.toJson(writer, value_.createdAtMs)
    writer.name("isRoutineSetup")
    booleanAdapter.toJson(writer, value_.isRoutineSetup)
    writer.name("startDate")
    nullableTimestampAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableTimestampAdapter.toJson(writer, value_.endDate)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("activePreferences")
    nullableStringAdapter.toJson(writer, value_.activePreferences)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("subscriber")
    nullableStringAdapter.toJson(writer, value_.subscriber)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }
}
