/*
 * Holds one user's rule record with read-only constructor properties; it is Parcelable and
 * JSON-serializable through UserRuleJsonAdapter, which also sets id and lastUpdatedMs outside the
 * constructor.
 */
package com.lorberia.thrive.engine.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserRule(
    val ruleId: String,
    val targetID: String,
    val triggerTime: Long,
    val expiryTime: Long,
    val shown: Boolean,
    val status: String,
    val uid: String,
    val type: String,
    val extras: String
) : BaseModel(), Parcelable
