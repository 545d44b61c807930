/*
 * Converts JourneysModel to and from a JSON object with Moshi, using one adapter per value type
 * that is built once in the constructor. Reading matches each name against a fixed option list and
 * records in a bit mask which constructor parameters arrived. It then calls either the plain
 * constructor, when every defaulted parameter was read, or a reflected constructor that fills in
 * the declared defaults for the rest. The id and lastUpdatedMs values are not constructor
 * parameters, so they are set on the built object afterwards. Writing emits all twenty-one names
 * in the same order as the option list.
 */
package com.lorberia.thrive.domain.model.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for JourneysModel by Moshi.
 */
class JourneysModelJsonAdapter(moshi: Moshi) : JsonAdapter<JourneysModel>() {
  /**
   * A name's position in this list is the index selectName returns, so the when branches in
   * fromJson and the bit positions in mask0 both depend on this order; inserting or reordering a
   * name shifts them all.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "description",
      "duration", "imageId", "interval", "isDefault", "sessionDuration", "title", "type",
      "version", "subscriptionType", "priority", "subscribers", "journeySwitchSubscribers",
      "availablePreferences", "audioArticlesEnabled", "journeyVersion", "tasks",
      "linearJourneySubscribers", "id", "lastUpdatedMs")

  /**
   * One adapter serves every Boolean property (active, isDefault, audioArticlesEnabled); the
   * trailing name only labels the first property that uses it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "priority")

  /**
   * Shared by subscribers, journeySwitchSubscribers and linearJourneySubscribers.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "subscribers")

  private val listOfBaseTaskModelAdapter: JsonAdapter<List<BaseTaskModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BaseTaskModel::class.java),
      emptySet(), "tasks")

  /**
   * Used only for id, so a JSON null becomes a null value here instead of an unexpectedNull error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Holds the reflected defaults constructor, looked up on the first read that lacks a defaulted
   * property and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<JourneysModel>? = null

  override fun fromJson(reader: JsonReader): JourneysModel {
    // These starting values are placeholders: when a parameter's mask bit stays set, the defaults
    // constructor ignores the value passed and uses the declared default.
    var active: Boolean? = false
    var description: String? = null
    var duration: Int? = 0
    var imageId: String? = null
    var interval: String? = null
    var isDefault: Boolean? = false
    var sessionDuration: String? = null
    var title: String? = null
    var type: String? = null
    var version: String? = null
    var subscriptionType: String? = null
    var priority: Long? = null
    var subscribers: List<String>? = null
    var journeySwitchSubscribers: List<String>? = null
    var availablePreferences: String? = null
    var audioArticlesEnabled: Boolean? = false
    var journeyVersion: Long? = 0L
    var tasks: List<BaseTaskModel>? = null
    var linearJourneySubscribers: List<String>? = null
    var id: String? = null
    var lastUpdatedMs: Long? = null
    // A set bit marks a constructor parameter that was not read and keeps its default.
    var mask0 = -1
    // Tells an absent id apart from an explicit JSON null, since both leave id null.
    var idSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null property throws here rather than falling back to the
          // default.
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
              reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          imageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageId",
              "imageId", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          interval = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval",
              "interval", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
              "isDefault", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          sessionDuration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionDuration", "sessionDuration",
              reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          subscriptionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        // Priority clears no mask bit, so bit 11 always stays set; its presence is checked at
        // construction instead, which throws missingProperty when it was never read.
        11 -> priority = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        12 -> {
          subscribers = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("subscribers", "subscribers", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          journeySwitchSubscribers = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("journeySwitchSubscribers", "journeySwitchSubscribers",
              reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          availablePreferences = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availablePreferences", "availablePreferences", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          audioArticlesEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioArticlesEnabled", "audioArticlesEnabled", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          journeyVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyVersion", "journeyVersion", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          tasks = listOfBaseTaskModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks",
              "tasks", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          linearJourneySubscribers = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linearJourneySubscribers", "linearJourneySubscribers", reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          // Null is accepted, and idSet records that the key appeared.
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        // Has no mask bit because it is not a constructor parameter; a JSON null still throws.
        20 -> lastUpdatedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are skipped, so fields not in options don't stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -522240 is -1 with bits 0–10 and 12–18 cleared (2047 + 520192 = 522239). It is
    // reached only when all eighteen defaulted parameters were read. If, for example, "active" is
    // missing, bit 0 stays set, mask0 is -522239, and the else branch runs.
    if (mask0 == -522240) {
      return JourneysModel(
          active = active!!,
          description = description!!,
          duration = duration!!,
          imageId = imageId!!,
          interval = interval!!,
          isDefault = isDefault!!,
          sessionDuration = sessionDuration!!,
          title = title!!,
          type = type!!,
          version = version!!,
          subscriptionType = subscriptionType!!,
          priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
          subscribers = subscribers!!,
          journeySwitchSubscribers = journeySwitchSubscribers!!,
          availablePreferences = availablePreferences!!,
          audioArticlesEnabled = audioArticlesEnabled!!,
          journeyVersion = journeyVersion!!,
          tasks = tasks!!,
          linearJourneySubscribers = linearJourneySubscribers!!
      ).apply {
        // The id is assigned only when its key was present, so an explicit null overwrites the
        // value and an absent key keeps what the constructor set.
        if (idSet) {
          this.id = id
        }
        // An absent lastUpdatedMs keeps the object's own value rather than writing null.
        this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
      }
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: run {
        // The types must list the model's nineteen constructor parameters in order, followed by
        // the Int mask and the marker class. Any change to those parameters must be mirrored here,
        // or the lookup fails.
        val constructorRef = JourneysModel::class.java.getDeclaredConstructor(Boolean::class.java,
            String::class.java, Integer.TYPE, String::class.java, String::class.java, Boolean::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Long::class.java, List::class.java, List::class.java, String::class.java,
            Boolean::class.java, Long::class.java, List::class.java, List::class.java, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        constructorRef
      }
      // In mask0, each set bit tells this constructor to use the declared default for that
      // parameter; the final null fills the marker slot.
      return localConstructor.newInstance(
          active,
          description,
          duration,
          imageId,
          interval,
          isDefault,
          sessionDuration,
          title,
          type,
          version,
          subscriptionType,
          priority ?: throw Util.missingProperty("priority", "priority", reader),
          subscribers,
          journeySwitchSubscribers,
          availablePreferences,
          audioArticlesEnabled,
          journeyVersion,
          tasks,
          linearJourneySubscribers,
          mask0,
          null
      ).apply {
        if (idSet) {
          this.id = id
        }
        this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
      } as JourneysModel
    }
  }

  override fun toJson(writer: JsonWriter, value_: JourneysModel?) {
    // A null model cannot be written; callers that need null output must wrap the adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("imageId")
    stringAdapter.toJson(writer, value_.imageId)
    writer.name("interval")
    stringAdapter.toJson(writer, value_.interval)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.name("sessionDuration")
    stringAdapter.toJson(writer, value_.sessionDuration)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("subscriptionType")
    stringAdapter.toJson(writer, value_.subscriptionType)
    writer.name("priority")
    longAdapter.toJson(writer, value_.priority)
    writer.name("subscribers")
    listOfStringAdapter.toJson(writer, value_.subscribers)
    writer.name("journeySwitchSubscribers")
    listOfStringAdapter.toJson(writer, value_.journeySwitchSubscribers)
    writer.name("availablePreferences")
    stringAdapter.toJson(writer, value_.availablePreferences)
    writer.name("audioArticlesEnabled")
    booleanAdapter.toJson(writer, value_.audioArticlesEnabled)
    writer.name("journeyVersion")
    longAdapter.toJson(writer, value_.journeyVersion)
    writer.name("tasks")
    listOfBaseTaskModelAdapter.toJson(writer, value_.tasks)
    writer.name("linearJourneySubscribers")
    listOfStringAdapter.toJson(writer, value_.linearJourneySubscribers)
    writer.name("id")
    // The id is the only value written through a nullable adapter; every other value goes through
    // a non-null one.
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  /**
   * The capacity of 35 matches the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 13 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("JourneysModel").append(')')
  }
}
