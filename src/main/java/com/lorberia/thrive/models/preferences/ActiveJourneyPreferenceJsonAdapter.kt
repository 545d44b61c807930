package com.lorberia.thrive.models.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dev.zacsweers.moshix.sealed.runtime.internal.ObjectJsonAdapter

internal class ActiveJourneyPreferenceJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveJourneyPreference>() {
  @Suppress("UNCHECKED_CAST")
  private val runtimeAdapter: JsonAdapter<ActiveJourneyPreference> = run {
    // Object subtypes are serialized through their single instance.
    val objectMoshi = moshi.newBuilder().add(ActiveJourneyPreference.EmptyActiveJourneyPreferences::class.java,
        ObjectJsonAdapter(ActiveJourneyPreference.EmptyActiveJourneyPreferences))
    .build()

    // No default value is registered, so a label other than the two listed makes reading fail.
    PolymorphicJsonAdapterFactory.of(ActiveJourneyPreference::class.java,
        "todo")
    .withSubtype(ActiveJourneyPreference.EmptyActiveJourneyPreferences::class.java,
    "absent")
    .withSubtype(ActiveJourneyPreference.MeditationJourneyPreference::class.java,
        "meditation")
    .create(ActiveJourneyPreference::class.java, emptySet(), objectMoshi) as JsonAdapter<ActiveJourneyPreference>
  }

  override fun fromJson(reader: JsonReader): ActiveJourneyPreference? = runtimeAdapter.fromJson(reader)

  override fun toJson(writer: JsonWriter, value: ActiveJourneyPreference?) = runtimeAdapter.toJson(writer, value)
}
