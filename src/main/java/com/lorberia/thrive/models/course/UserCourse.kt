/*
 * Holds one user's enrollment in a course and turns it into Firestore field maps for the
 * userCourses collection, with id as the document key. getUserCourseFieldMap builds a full map for
 * the caller to write, save builds a similar map and writes it itself with a merge, and
 * createUserCourseDocRef only returns the document reference. getAppendedUserCourseFieldMap
 * extends the course in place and returns just the changed fields. The field-map builders and save
 * read the signed-in user from FirebaseAuth, so a user must be signed in before they are called.
 */
package com.lorberia.thrive.models.course

import android.os.Parcelable
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.helpers.Utils
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

@Parcelize
@JsonClass(generateAdapter = true)
data class UserCourse @JvmOverloads constructor(
    var uid: String? = null,
    @JvmField var uName: String? = null,
    var courseId: String? = null,
    var duration: Long = 0,
    var interval: String? = null,
    var sessionDuration: String? = null,
    var title: String? = null,
    var description: String? = null,
    var imageId: String? = null,
    var dayCompletionList: List<Int>? = null,
    var goalCompletionList: List<Int>? = null,
    var createdAtMs: Long = 0,
    @JvmField var isRoutineSetup: Boolean = false,
    var startDate: Timestamp? = null,
    var endDate: Timestamp? = null,
    var version: String? = null,
    var activePreferences: String? = null,

    var category: String? = null,
    var subscriber: String? = null
) : BaseEntity(), Parcelable {
    /**
     * Builds the full field map. uid and uName come from the current FirebaseAuth user rather than
     * from this object, and currentUser!! throws if nobody is signed in. createdAtMs is always the
     * current time, ignoring the stored value, and isRoutineSetup and goalCompletionList are left
     * out.
     */
    fun getUserCourseFieldMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        map["id"] = id
        map["uid"] = FirebaseAuth.getInstance().uid
        map["uName"] = FirebaseAuth.getInstance().currentUser!!.displayName
        map["courseId"] = courseId
        map["duration"] = duration
        map["interval"] = interval
        map["sessionDuration"] = sessionDuration
        map["title"] = title
        map["description"] = description
        map["imageId"] = imageId
        map["createdAtMs"] = System.currentTimeMillis()
        map["startDate"] = startDate
        map["endDate"] = endDate
        map["dayCompletionList"] = dayCompletionList
        map["version"] = version
        map["category"] = category
        map["subscriber"] = subscriber
        map["activePreferences"] = activePreferences
        return map
    }
    
    /**
     * Writes the document at userCourses/{id}, merging into any existing fields; id must be
     * non-null or this throws before any write. Unlike getUserCourseFieldMap, isRoutineSetup and
     * goalCompletionList are not written, so the merge keeps their stored values.
     */
    fun save(successListener: OnSuccessListener<Void?>, failureListener: OnFailureListener) {
        val map: MutableMap<String, Any?> = HashMap()
        map["id"] = id
        map["uid"] = FirebaseAuth.getInstance().uid
        map["uName"] = FirebaseAuth.getInstance().currentUser!!.displayName
        map["courseId"] = courseId
        map["duration"] = duration
        map["interval"] = interval
        map["sessionDuration"] = sessionDuration
        map["title"] = title
        map["description"] = description
        map["imageId"] = imageId
        // Keeps an existing creation time. A zero or negative value counts as unset and is
        // replaced with the current time.
        map["createdAtMs"] = if (createdAtMs > 0) createdAtMs else System.currentTimeMillis()
        map["startDate"] = startDate
        map["endDate"] = endDate
        map["dayCompletionList"] = dayCompletionList
        map["version"] = version
        map["activePreferences"] = activePreferences
        map["subscriber"] = subscriber
        map["category"] = category
        FirebaseFirestore.getInstance().collection("userCourses").document(
            id!!
        ).set(map, SetOptions.merge()).addOnSuccessListener(successListener).addOnFailureListener(failureListener)
    }

    /**
     * Returns the reference without reading or writing anything; id must be non-null or this
     * throws.
     */
    fun createUserCourseDocRef(): DocumentReference {
        return FirebaseFirestore.getInstance().collection("userCourses")
            .document(this.id!!)
    }

    /**
     * Mutates this object before building the map. It adds sectionsCount to duration, passes
     * endDate and sectionsCount (cut to Int) to Utils.addDays, and stores the result as the new
     * endDate. It then returns only those two fields for a partial update. For example, duration
     * 30 with sectionsCount 5 becomes 35. endDate must be set or this throws.
     */
    fun getAppendedUserCourseFieldMap(sectionsCount: Long): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        duration += sectionsCount
        val date: Date =
            Utils.addDays(endDate!!.toDate(), sectionsCount.toInt())
        endDate = Timestamp(date)
        map["duration"] = duration
        map["endDate"] = endDate
        return map
    }

    // Accessors for the @JvmField uName, which gets no generated getter or setter.
    fun getuName(): String? {
        return uName
    }

    fun setuName(uName: String?) {
        this.uName = uName
    }
}
