/*
 * Converts InteractionTemplate objects to and from JSON objects for Moshi. On reading, fromJson
 * matches each key against options and decodes it with the delegate adapters built in the
 * constructor. It then builds the object through the plain constructor, or through a cached
 * defaults constructor when type was absent. After construction it sets id and lastUpdatedMs as
 * properties. On writing, toJson emits all nine keys in a fixed order with the same delegates.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InteractionTemplateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InteractionTemplate>() {

  @Volatile
  private var constructorRef: Constructor<InteractionTemplate>? = null

  /**
   * Key order here fixes the indexes selectName returns, 0 for targetID through 8 for
   * lastUpdatedMs, and the when in fromJson depends on them; reordering one without the other
   * sends values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("targetID", "title", "subTitle", "eventType", "questions", "jumps", "type", "id", "lastUpdatedMs")

  /**
   * Shared by every non-null String property, not only targetID.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "targetID")

  private val listOfQuestionAdapter: JsonAdapter<List<Question>> = moshi.adapter(Types.newParameterizedType(List::class.java,Question::class.java), emptySet<Annotation>(), "questions")

  /**
   * Nullable, so an explicit JSON null for jumps is accepted instead of rejected.
   */
  private val nullableListOfJumpAdapter: JsonAdapter<List<Jump>?> = moshi.adapter(Types.newParameterizedType(List::class.java,Jump::class.java), emptySet<Annotation>(), "jumps")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "lastUpdatedMs")

  override fun fromJson(reader: JsonReader): InteractionTemplate {
    var targetID: String? = null
    var title: String? = null
    var subTitle: String? = null
    var eventType: String? = null
    var questions: List<Question>? = null
    var jumps: List<Jump>? = null
    var type: String? = null
    var id: String? = null
    // Tells an explicit JSON null apart from an absent key, so id is assigned only when the key
    // appeared.
    var idSet: Boolean = false
    var lastUpdatedMs: Long? = null
    // Mask for the defaults constructor: it starts with all bits set, and bit 6 (the seventh
    // parameter, type) is cleared once type is read, so a value of 0xffffffbf means type was
    // supplied.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          targetID = this.stringAdapter.fromJson(reader)
          // A present JSON null for a non-null property fails here with a JsonDataException,
          // separate from the missing-key checks after the loop; a repeated key just overwrites
          // the earlier value.
          if (targetID == null) { throw Util.unexpectedNull("targetID", "targetID", reader) }
        }
        1 -> {
          title = this.stringAdapter.fromJson(reader)
          if (title == null) { throw Util.unexpectedNull("title", "title", reader) }
        }
        2 -> {
          subTitle = this.stringAdapter.fromJson(reader)
          if (subTitle == null) { throw Util.unexpectedNull("subTitle", "subTitle", reader) }
        }
        3 -> {
          eventType = this.stringAdapter.fromJson(reader)
          if (eventType == null) { throw Util.unexpectedNull("eventType", "eventType", reader) }
        }
        4 -> {
          questions = this.listOfQuestionAdapter.fromJson(reader)
          if (questions == null) { throw Util.unexpectedNull("questions", "questions", reader) }
        }
        5 -> {
          jumps = this.nullableListOfJumpAdapter.fromJson(reader)
          // jumps is a nullable field, so this may be missing from the JSON.
        }
        6 -> {
          type = this.stringAdapter.fromJson(reader)
          if (type == null) { throw Util.unexpectedNull("type", "type", reader) }
          // Clears bit 6: -1 and 0xffffffbf gives 0xffffffbf, the value tested after the loop.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          id = this.nullableStringAdapter.fromJson(reader)
          // id is a nullable field, so this may be missing from the JSON.
          idSet = true
        }
        8 -> {
          lastUpdatedMs = this.longAdapter.fromJson(reader)
          if (lastUpdatedMs == null) { throw Util.unexpectedNull("lastUpdatedMs", "lastUpdatedMs", reader) }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must come first or the value
          // would be taken as the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when type was read, so every constructor argument has a value; the cast of type
    // cannot fail because the read already rejected null.
    if (mask0 == 0xffffffbf.toInt()) {
      return InteractionTemplate(
        targetID = targetID ?: throw Util.missingProperty("targetID", "targetID", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subTitle = subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
        eventType = eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
        questions = questions ?: throw Util.missingProperty("questions", "questions", reader),
        jumps = jumps,
        type = type as String,
      ).apply {
        // id and lastUpdatedMs are not constructor parameters; an absent id keeps the value the
        // new object already holds, while an explicit null overwrites it.
        if (idSet) {
          this.id = id
        }
        // An absent lastUpdatedMs keeps the value the new object was built with.
        this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
      }
    } else {
      // Looks up the synthetic constructor taking the seven parameters plus the mask and a marker;
      // with bit 6 set, the class's own default for type applies and the null passed for type is
      // ignored.
      val localConstructor = this.constructorRef ?:
          InteractionTemplate::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          targetID ?: throw Util.missingProperty("targetID", "targetID", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
          eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
          questions ?: throw Util.missingProperty("questions", "questions", reader),
          jumps,
          type,
          mask0,
          null, // DefaultConstructorMarker
      ).apply {
        if (idSet) {
          this.id = id
        }
        this.lastUpdatedMs = lastUpdatedMs ?: this.lastUpdatedMs
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: InteractionTemplate?) {
    if (value_ == null) {
      // This adapter rejects null; nullable values need the nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetID")
    this.stringAdapter.toJson(writer, value_.targetID)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    this.stringAdapter.toJson(writer, value_.subTitle)
    writer.name("eventType")
    this.stringAdapter.toJson(writer, value_.eventType)
    writer.name("questions")
    this.listOfQuestionAdapter.toJson(writer, value_.questions)
    writer.name("jumps")
    // jumps may be null here; the nullable delegate hands it to the writer as a null value, and id
    // is treated the same way.
    this.nullableListOfJumpAdapter.toJson(writer, value_.jumps)
    writer.name("type")
    this.stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastUpdatedMs")
    this.longAdapter.toJson(writer, value_.lastUpdatedMs)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact result length: 21 for the prefix, 19 for InteractionTemplate, 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("InteractionTemplate").append(')')
  }
}
