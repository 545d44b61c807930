/*
 * Converts Task objects to and from JSON objects for Moshi. The constructor gets one delegate
 * adapter per field type from the given Moshi. fromJson passes each known value to its delegate
 * and records in a bit mask which of the nine known names appeared. It then builds the Task with
 * the ordinary constructor when all nine were present; otherwise it uses a defaults constructor
 * found by reflection and cached in constructorRef. toJson writes the same nine keys in a fixed
 * order.
 */
package com.lorberia.thrive.models.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.models.ritual.UserReminder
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
class TaskJsonAdapter(moshi: Moshi) : JsonAdapter<Task>() {
  /**
   * The order of names here fixes the index selectName returns, so it must stay in step with cases
   * 0 to 8 in fromJson and the bit each case clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "taskType",
      "status", "userCourseSection", "rank", "userReminder", "completedAt", "durationMin")

  /**
   * One String adapter serves both id and title; the name passed last only labels error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val nullableTaskTypeAdapter: JsonAdapter<TaskType?> =
      moshi.adapter<TaskType?>(TaskType::class.java, emptySet(), "taskType")

  private val nullableStatusAdapter: JsonAdapter<Status?> =
      moshi.adapter<Status?>(Status::class.java, emptySet(), "status")

  private val nullableUserCourseSectionAdapter: JsonAdapter<UserCourseSection?> =
      moshi.adapter<UserCourseSection?>(UserCourseSection::class.java, emptySet(), "userCourseSection")

  /**
   * rank is read with this non-null adapter, so a JSON null for it fails the read instead of being
   * stored.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "rank")

  private val nullableUserReminderAdapter: JsonAdapter<UserReminder?> =
      moshi.adapter<UserReminder?>(UserReminder::class.java, emptySet(), "userReminder")

  /**
   * Shared by completedAt and durationMin; both accept JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.java,
      emptySet(), "completedAt")

  @Volatile
  private var constructorRef: Constructor<Task>? = null

  /**
   * The capacity of 26 is exactly the length of the appended text.
   */
  override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Task)") }

  override fun fromJson(reader: JsonReader): Task {
    var id: String? = null
    var title: String? = null
    var taskType: TaskType? = null
    var status: Status? = null
    var userCourseSection: UserCourseSection? = null
    // Starts non-null so that rank!! in the direct branch holds; case 5 either assigns a value or
    // throws.
    var rank: Long? = 0L
    var userReminder: UserReminder? = null
    var completedAt: Long? = null
    var durationMin: Long? = null
    // All 32 bits start set, and each known name clears its own bit (id is bit 0, durationMin is
    // bit 8), so a set bit among the low nine marks a name that never appeared.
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
          id = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0; case 1 clears bit 1 with 0xfffffffd, and so on up to bit 8
          // for durationMin. A name seen twice clears the same bit again and keeps its last value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          taskType = nullableTaskTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          status = nullableStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          userCourseSection = nullableUserCourseSectionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          rank = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          userReminder = nullableUserReminderAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          completedAt = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        8 -> {
          durationMin = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffe00 only when bits 0 to 8 are all clear, that is, all nine names were
    // present. Example: an object lacking only durationMin leaves mask0 at 0xffffff00, so the
    // reflective branch runs and durationMin takes its default.
    return if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Task(
        id = id,
        title = title,
        taskType = taskType,
        status = status,
        userCourseSection = userCourseSection,
        rank = rank!!,
        userReminder = userReminder,
        completedAt = completedAt,
        durationMin = durationMin
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which takes a bit mask of the
      // missing parameters and a default marker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Task> = this.constructorRef ?: Task::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, TaskType::class.java, Status::class.java,
          UserCourseSection::class.java, Long::class.javaPrimitiveType,
          UserReminder::class.java, Long::class.java, Long::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Stored so later reads skip the reflective lookup; threads racing here each store a
            // constructor for the same parameter list.
            this.constructorRef = it
          }
      // Arguments follow the parameter classes above: Task's constructor order, then mask0, which
      // tells the defaults constructor which arguments to replace, and null in the marker slot.
      localConstructor.newInstance(
        id,
        title,
        taskType,
        status,
        userCourseSection,
        rank,
        userReminder,
        completedAt,
        durationMin,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Task?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written in options order; whether null values appear depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("taskType")
    nullableTaskTypeAdapter.toJson(writer, value_.taskType)
    writer.name("status")
    nullableStatusAdapter.toJson(writer, value_.status)
    writer.name("userCourseSection")
    nullableUserCourseSectionAdapter.toJson(writer, value_.userCourseSection)
    writer.name("rank")
    longAdapter.toJson(writer, value_.rank)
    writer.name("userReminder")
    nullableUserReminderAdapter.toJson(writer, value_.userReminder)
    writer.name("completedAt")
    nullableLongAdapter.toJson(writer, value_.completedAt)
    writer.name("durationMin")
    nullableLongAdapter.toJson(writer, value_.durationMin)
    writer.endObject()
  }
}
