/*
 * Serializes SurveyPosition by handing the work to a polymorphic adapter. When reading, that
 * adapter uses the size key to choose FullSize or Inline, and when writing it puts that label
 * back. The adapter is built once in init from a copy of the given Moshi.
 */
package com.lorberia.thrive.models.survey

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dev.zacsweers.moshix.sealed.runtime.internal.ObjectJsonAdapter

@StabilityInferred(parameters = 0)
public class SurveyPositionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SurveyPosition>() {
  private val runtimeAdapter: JsonAdapter<SurveyPosition>

  init {
    // FullSize is a singleton object, so it is registered with an adapter bound to that one
    // instance.
    val newMoshi = moshi.newBuilder().also {
      it.add(SurveyPosition.FullSize::class.java, ObjectJsonAdapter(SurveyPosition.FullSize))
    }.build()
    @Suppress("UNCHECKED_CAST")
    runtimeAdapter = PolymorphicJsonAdapterFactory.of(SurveyPosition::class.java, "size")
        .withSubtype(SurveyPosition.FullSize::class.java, "FULL-SCREEN")
        .withSubtype(SurveyPosition.Inline::class.java, "INLINE")
        .create(SurveyPosition::class.java, emptySet(), newMoshi) as JsonAdapter<SurveyPosition>
  }

  public override fun fromJson(reader: JsonReader): SurveyPosition? = runtimeAdapter.fromJson(reader)

  public override fun toJson(writer: JsonWriter, value_: SurveyPosition?): Unit =
      runtimeAdapter.toJson(writer, value_)
}
