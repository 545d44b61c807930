/*
 * Holds one reported issue as a Moshi-serializable, parcelable record; a null timeStamp is filled
 * by Firestore with the server time when written, and uid and description default to empty
 * strings.
 */
package com.lorberia.thrive.data.entity.issue

import android.os.Parcelable
import com.google.firebase.firestore.ServerTimestamp
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import java.util.Date
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class IssueEntity(
    val uid : String = "",
    val issueDescription : String = "",
    @ServerTimestamp
    val timeStamp : Date? = null,
) : BaseEntity(), Parcelable
