/*
 * Holds a user record as stored: Firestore-annotated, with a generated Moshi JSON adapter and
 * Parcelable support. It is mapped to the domain UserModel by toModel. toModel rekeys the
 * string-keyed active map by journey type and turns the two loosely typed cohort maps into typed
 * status objects through the shared MoshiConverter. It copies the other fields across and sets
 * lastUpdatedMs after construction.
 */
package com.lorberia.thrive.data.entity.user

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.helpers.Utils
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The startDate default is derived from createdAtMs via Utils.toMidnightDate, so when createdAtMs
 * is also left at its default, Date(0) is the input.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class UserEntity(
  var active: Map<String, String> = hashMapOf(),
  val createdAtMs: Long = 0,
  var darkModeStatus: String? = "default",
  val name: String = "",
  var email: String? = "",
  var startDate: Timestamp = Timestamp(with(Utils) { Date(createdAtMs).toMidnightDate() }),
  override var id: String? = "",
  val userZoneId: String = "",
  val uid: String = "",
  val photoUrl: String? = "",
  val updatedAtMs: Long = 0,
  var userPreferences: Map<String, String> = mapOf(),
  var userMeditationPrefTime: String? = "0:0",
  var utcOffset: Long = 0,
  val subscriber: String? = "",
  val articleCohortStatus: Map<String, @RawValue Any> = UserConst.DEFAULT_ARTICLE_COHORT,
  val meditationCohortStatus: Map<String, @RawValue Any> = UserConst.DEFAULT_MEDITATION_COHORT,
  val selectedGoals: List<String> = listOf(),
  val customAnchors: List<String> = listOf(),
  val customLocations: List<String> = listOf(),
  override var lastUpdatedMs: Long = 0,
) : BaseEntity() {

  // Exclude on the getter keeps this derived value out of Firestore mapping. It returns the
  // "PRIMARY_HABIT" entry, or null when that key is absent.
  @get:Exclude
  val activePrimaryHabitJourney: String?
    get() {
      return active["PRIMARY_HABIT"]
    }

  fun toModel(): UserModel {

    val activeJourneys: HashMap<JourneyTypeModel, String?> = hashMapOf()
    // If two stored keys map to the same JourneyTypeModel, the later one in iteration order
    // overwrites the earlier value.
    active.forEach { (key, value) ->
      val journeyType = JourneyTypeModel.getType(key)
      activeJourneys[journeyType] = value
    }

    // Each Moshi conversion is bracketed by TimeLogger messages so the time spent converting each
    // cohort map can be measured separately.
    TimeLogger.logMessage { "Moshi: Status conversion start" }
    val articleCohort =
      MoshiConverter.getInstance().convertToObj(articleCohortStatus, ArticleCohortStatus::class)
    TimeLogger.logMessage { "Moshi: Article status done" }
    val meditationCohort =
      MoshiConverter.getInstance().convertToObj(meditationCohortStatus, MeditationCohortStatus::class)
    TimeLogger.logMessage { "Moshi: Meditation status done" }

    return UserModel(
      active = activeJourneys,
      createdAtMs = createdAtMs,
      darkModeStatus = darkModeStatus,
      name = name,
      email = email,
      id = id,
      startDate = startDate.toDate(),
      uid = uid,
      updatedAtMs = updatedAtMs,
      userZoneId = userZoneId,
      userPreferences = HashMap(userPreferences),
      userMeditationPrefTime = userMeditationPrefTime,
      utcOffset = utcOffset,
      photoUrl = photoUrl,
      subscriber = subscriber,
      articleCohortStatus = articleCohort,
      meditationCohortStatus = meditationCohort,
      selectedGoals = selectedGoals,
      customAnchors = customAnchors,
      customLocations = customLocations
    ).apply {
      // The UserModel constructor call does not take lastUpdatedMs, so it is copied over here
      // after construction.
      this.lastUpdatedMs = this@UserEntity.lastUpdatedMs
    }
  }

}
