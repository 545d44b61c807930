/*
 * Holds one user's record for a course section and writes it to the Firestore "userCourseSections"
 * collection, keyed by the id inherited from BaseModel. The save method writes a full document,
 * and the update method changes only tasks and updatedAt; both report through the listeners passed
 * in.
 */
package com.lorberia.thrive.models.course

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserCourseSection(
    var rank: Long = 0L,

    var courseSectionId: String? = null,

    var tasks: Map<String, Task>? = null,

    var status: Status? = null,

    var createdAt: Timestamp? = null,

    var updatedAt: Timestamp? = null
): BaseModel() {

    fun save(successListener: OnSuccessListener<Void>, failureListener: OnFailureListener) {
        val map = hashMapOf<String, Any?>(
            "rank" to rank,
            "tasks" to tasks,
            "createdAt" to createdAt,
            "updatedAt" to updatedAt,
            "courseSectionId" to courseSectionId,
            "id" to id
        )
        // Without merge options, set replaces the whole document, so any stored field missing from
        // this map is dropped; id!! throws before any write if id is null.
        FirebaseFirestore.getInstance().collection("userCourseSections").document(id!!).set(map)
            .addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }

    fun update(successListener: OnSuccessListener<Void>, failureListener: OnFailureListener) {
        val map = hashMapOf<String, Any?>(
            "tasks" to tasks,
            "updatedAt" to updatedAt
        )

        // Merging leaves rank, createdAt, courseSectionId and id as already stored, touching only
        // these two keys.
        FirebaseFirestore.getInstance().collection("userCourseSections").document(id!!).set(map, SetOptions.merge())
            .addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }
}
