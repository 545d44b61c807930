/*
 * Describes where a survey is placed: either full screen, or inline on a given screen at a given
 * position. Both cases are Parcelable, and they are serialized polymorphically with the subtype
 * label stored under the JSON key size.
 */
package com.lorberia.thrive.models.survey

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import dev.zacsweers.moshix.sealed.annotations.TypeLabel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true, generator = "sealed:size")
sealed interface SurveyPosition: Parcelable {
  @Parcelize
  @TypeLabel(SurveyPosition.FULL_SIZE)
  @StabilityInferred(parameters = 0)
  object FullSize: SurveyPosition

  @Parcelize
  @JsonClass(generateAdapter = true)
  @TypeLabel(SurveyPosition.INLINE)
  @StabilityInferred(parameters = 0)
  data class Inline(val screen: String = HOME, val position: String = ABOVE_MED) : SurveyPosition

  companion object {
    /**
     * These labels must match the string literals passed to withSubtype in
     * SurveyPositionJsonAdapter.
     */
    private const val FULL_SIZE = "FULL-SCREEN"
    private const val INLINE = "INLINE"
    const val HOME = "HOME"
    const val ABOVE_MED = "ABOVE-MED"
    const val BELOW_MED = "BELOW-MED"
    const val BELOW_ARTICLES = "BELOW-ARTICLES"
  }
}
