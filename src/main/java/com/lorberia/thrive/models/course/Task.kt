/*
 * Task is a mutable course task model: @JsonClass has Moshi generate its adapter and @Parcelize
 * its Parcelable code, and every property has a default, so a missing JSON key keeps it.
 */
package com.lorberia.thrive.models.course

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class Task(
  public var id: String? = null,
  public var title: String? = null,
  public var taskType: TaskType? = null,
  public var status: Status? = null,
  public var userCourseSection: UserCourseSection? = null,
  public var rank: Long = 0L,
  public var userReminder: UserReminder? = null,
  public var completedAt: Long? = null,
  public var durationMin: Long? = null,
) : Parcelable
