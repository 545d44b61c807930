package com.lorberia.thrive.models.preferences

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.lorberia.thrive.models.preferences.JourneyPreferences.EmptyJourneyPreferences
import com.lorberia.thrive.models.preferences.JourneyPreferences.MeditationJourneyPreferences
import dev.zacsweers.moshix.sealed.runtime.internal.ObjectJsonAdapter

@StabilityInferred(parameters = 0)
public class JourneyPreferencesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JourneyPreferences>() {
  @Suppress("UNCHECKED_CAST")
  private val runtimeAdapter: JsonAdapter<JourneyPreferences> =
      PolymorphicJsonAdapterFactory.of(JourneyPreferences::class.java, "todo")
      .withSubtype(EmptyJourneyPreferences::class.java, "absent")
      .withSubtype(MeditationJourneyPreferences::class.java, "meditation")
      .create(JourneyPreferences::class.java, emptySet(),
          moshi.newBuilder().add(EmptyJourneyPreferences::class.java, ObjectJsonAdapter(EmptyJourneyPreferences)).build())
      as JsonAdapter<JourneyPreferences>

  override fun fromJson(reader: JsonReader): JourneyPreferences? = runtimeAdapter.fromJson(reader)

  override fun toJson(writer: JsonWriter, value_: JourneyPreferences?): Unit =
      runtimeAdapter.toJson(writer, value_)
}
