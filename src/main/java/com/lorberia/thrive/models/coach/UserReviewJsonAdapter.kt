/*
 * Converts UserReview objects to and from JSON objects with the keys title, description, user and
 * starCount, using String and Int adapters taken from the given Moshi instance. Writing emits the
 * four properties in a fixed order. Reading collects values into locals and records in a bit mask
 * which keys appeared. If every key appeared it calls the plain constructor; otherwise it calls a
 * reflected defaults constructor that is cached after first use.
 */
package com.lorberia.thrive.models.coach

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserReviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserReview>() {
    /**
     * selectName returns the position of a matched key in this list, 0 to 3, which picks the
     * branch in fromJson; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "user", "starCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "starCount")

    @Volatile
    private var constructorRef: Constructor<UserReview>? = null
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(UserReview)") }

    override fun toJson(
        writer: JsonWriter,
        value_: UserReview?
    ) {
        // A null review is rejected with an exception rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("user")
        stringAdapter.toJson(writer, value_.user)
        writer.name("starCount")
        intAdapter.toJson(writer, value_.starCount)
        writer.endObject()
    }

    override fun fromJson(
        reader: JsonReader
    ): UserReview = reader.run {
        var title: String? = null
        var description: String? = null
        var user: String? = null
        var starCount: Int = 0
        // Each cleared bit marks a constructor parameter that was present in the JSON.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (this.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not.
                    skipName()
                    skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(this)
                    // A JSON null for a non-null property fails with an exception naming the
                    // property and the reader's path.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", this)
                    }

                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(this)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", this)
                    }

                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    user = stringAdapter.fromJson(this)
                    if (user == null) {
                        throw Util.unexpectedNull("user", "user", this)
                    }

                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    starCount = intAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("starCount", "starCount", this)

                    mask0 = mask0 and 0x8.inv()
                }
            }
        }

        endObject()
        // All four low bits cleared means every key was read, so the casts below cannot fail; with
        // only starCount missing the mask is 0xfffffff8 and the else branch runs.
        if (mask0 == 0xfffffff0.toInt()) {
            UserReview(
                title = title as String,
                description = description as String,
                user = user as String,
                starCount = starCount,
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor = this@UserReviewJsonAdapter.constructorRef ?: UserReview::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@UserReviewJsonAdapter.constructorRef = it }
            // Set mask bits mark absent arguments, so when starCount's bit is set its placeholder
            // 0 is ignored in favour of the default.
            localConstructor.newInstance(title, description, user, starCount, mask0, null)
        }
    }
}
