/*
 * Record whose nine constructor parameters all have defaults: strings empty, both Long fields
 * zero, shown true; Moshi generates its JSON adapter.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity

@JsonClass(generateAdapter = true)
data class UserRuleEntity(
  val ruleId: String = "",
  val targetID: String = "",
  val triggerTime: Long = 0,
  val expiryTime: Long = 0,
  val shown: Boolean = true,
  val status: String = "",
  val uid: String = "",
  var type: String = "",
  val extras: String = ""
) : BaseEntity()
