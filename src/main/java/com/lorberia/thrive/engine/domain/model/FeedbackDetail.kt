/*
 * Holds three required Strings, userRuleId, targetId and extras, made Parcelable through Parcelize
 * and read and written as JSON by FeedbackDetailJsonAdapter.
 */
package com.lorberia.thrive.engine.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class FeedbackDetail @JvmOverloads constructor(
  public val userRuleId: String,
  public val targetId: String,
  public val extras: String
) : Parcelable {

  override fun toString(): String = "FeedbackDetail(userRuleId=$userRuleId, targetId=$targetId, "+
      "extras=$extras)"
}
