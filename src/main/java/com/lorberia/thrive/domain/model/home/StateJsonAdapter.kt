/*
 * Builds a polymorphic Moshi adapter for State. The adapter selects a case from the "state" key in
 * a JSON object and writes that key back when encoding. Both directions are delegated to the
 * adapter built in init.
 */
package com.lorberia.thrive.domain.model.home

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import dev.zacsweers.moshix.sealed.runtime.internal.ObjectJsonAdapter

@StabilityInferred(parameters = 1)
class StateJsonAdapter(moshi: Moshi) : JsonAdapter<State>() {
  private val runtimeAdapter: JsonAdapter<State>

  override fun fromJson(reader: JsonReader): State? = runtimeAdapter.fromJson(reader)

  override fun toJson(writer: JsonWriter, value_: State?) {
    runtimeAdapter.toJson(writer, value_)
  }

  init {
    // A derived Moshi registers one adapter for each object case, so each label decodes to the
    // existing singleton rather than a new instance.
    val mapBuilder = moshi.newBuilder()
    mapBuilder.add(State.COMPLETE::class.java, ObjectJsonAdapter(State.COMPLETE))
    mapBuilder.add(State.CURRENT::class.java, ObjectJsonAdapter(State.CURRENT))
    mapBuilder.add(State.LOCKED::class.java, ObjectJsonAdapter(State.LOCKED))
    val runtimeMoshi = mapBuilder.build()
    // Labels must match the TypeLabel values on State. Without a fallback, an unknown label fails
    // to decode.
    @Suppress("UNCHECKED_CAST")
    runtimeAdapter = PolymorphicJsonAdapterFactory.of(State::class.java, "state")
        .withSubtype(State.COMPLETE::class.java, "complete")
        .withSubtype(State.CURRENT::class.java, "current")
        .withSubtype(State.LOCKED::class.java, "locked")
        .create(State::class.java, emptySet(), runtimeMoshi) as JsonAdapter<State>
  }
}
