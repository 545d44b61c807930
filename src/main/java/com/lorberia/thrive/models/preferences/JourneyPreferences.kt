package com.lorberia.thrive.models.preferences

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.BaseEntity
import dev.zacsweers.moshix.sealed.annotations.TypeLabel
import kotlinx.parcelize.Parcelize

@JsonClass(
    generateAdapter = true,
    generator = "sealed:todo"
)
sealed class JourneyPreferences : BaseEntity() {
  @TypeLabel("absent")
  @Parcelize
  object EmptyJourneyPreferences : JourneyPreferences()

  @JsonClass(generateAdapter = true)
  @TypeLabel("meditation")
  @Parcelize
  data class MeditationJourneyPreferences(
      var sounds: Sounds = Sounds()
  ) : JourneyPreferences() {

    companion object {
      /**
       * An empty string gives a default instance; otherwise the text is parsed, and a JSON null
       * makes requireNotNull throw IllegalArgumentException.
       */
      fun createFromJson(json: String): MeditationJourneyPreferences {
        return if (json.isEmpty()) {
          MeditationJourneyPreferences()
        } else {
          requireNotNull(
              MoshiConverter.instance.moshi.adapter(
                  MeditationJourneyPreferences::class.java)
                  .fromJson(json)
          )
        }
      }
    }
  }
}
