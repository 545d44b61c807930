/*
 * Holds a journey id and its allotted ranks, with defaults so it can be built empty, and converts
 * itself to and from a JSON string through the shared Moshi instance.
 */
package com.lorberia.thrive.data.entity.user

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.MoshiConverter
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class DayGoalEntity(
  val journeyId: String = "",
  val allottedRanks: List<Int> = emptyList()
) : Parcelable {
  fun toJson() : String = MoshiConverter.getInstance().moshi.adapter(DayGoalEntity::class.java)
      .toJson(this@DayGoalEntity)

  companion object {
    // Malformed JSON makes the adapter throw, and a JSON null makes requireNotNull throw
    // IllegalArgumentException.
    fun from(jsonString: String): DayGoalEntity =
        requireNotNull(MoshiConverter.getInstance().moshi.adapter(DayGoalEntity::class.java).fromJson(jsonString))
  }
}
