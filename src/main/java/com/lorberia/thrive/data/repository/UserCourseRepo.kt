/*
 * Reads and writes user course documents in the Firestore "userCourses" collection and their
 * "userCourseSections" subcollections. getUserCourse suspends and returns a Result. The other
 * public methods return an AsyncResult at once, and Firestore task listeners later fill it through
 * postValue or postError. Creating or updating a course together with its sections goes through
 * one write batch, so the course document and every section document commit together or not at
 * all. Section writes share one field-map builder. The update path drops the creation timestamps
 * from the maps so stored values stay. Nullable ids are force-unwrapped, so a null id throws
 * before any request is sent.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.course.Status
import com.lorberia.thrive.models.course.Task
import com.lorberia.thrive.models.course.UserCourse
import com.lorberia.thrive.models.course.UserCourseSection
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject

class UserCourseRepo @Inject constructor() {

    private val userCoursesCollection = FirebaseFirestore.getInstance().collection("userCourses")

    suspend fun getUserCourse(uid: String): Result<UserCourse> {
        return try {
            // Takes the most recent course by startDate. If the user has none, documents[0]
            // throws, and the catch below turns that into a failed Result.
            val documents = userCoursesCollection.whereEqualTo("uid", uid)
                .orderBy("startDate", Query.Direction.DESCENDING).limit(1).get().await()
                .toObjects(UserCourse::class.java)

            return Result.success(documents[0])
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    fun updateUserCourseTaskStatus(
        userCourseId: String?, task: Task, userCourseSectionId: String?
    ): AsyncResult<Unit> {
        val result = AsyncResult<Unit>()
        // Dotted paths update fields nested in the tasks map and leave sibling tasks untouched;
        // for example, a taskType of READING gives "tasks.READING.completedAt" and
        // "tasks.READING.status".
        val fieldName = "tasks.${task.taskType}"
        val fieldCompletedAt = "$fieldName.completedAt"
        val fieldStatus = "$fieldName.status"

        val updateMap = HashMap<String, Any>()
        // completedAt must be set before calling, or this throws on the caller's thread and no
        // listener ever runs.
        updateMap[fieldCompletedAt] = task.completedAt!!
        // The status is stored as its string form, not as an enum value.
        updateMap[fieldStatus] = task.status.toString()

        userCoursesCollection.document(userCourseId!!).collection("userCourseSections")
            .document(userCourseSectionId!!).update(updateMap).addOnSuccessListener {
                result.postValue(Unit)
            }.addOnFailureListener { e ->
                result.postError(e)
            }

        return result
    }

    /**
     * Builds the path userCourses/{userCourseId}/userCourseSections/{userCourseSectionId}; no
     * request is made until the reference is written or read.
     */
    private fun createCourseSectionDoc(
        userCourseId: String,
        userCourseSectionId: String,
    ): DocumentReference {
        return userCoursesCollection.document(userCourseId).collection("userCourseSections")
            .document(userCourseSectionId)
    }

    private fun getUserCourseSectionFieldMap(userCourseSection: UserCourseSection): Map<String?, Any?> {
        val fieldMap = mutableMapOf<String?, Any?>()
        fieldMap["rank"] = userCourseSection.rank
        fieldMap["status"] = userCourseSection.status ?: Status.TODO
        fieldMap["tasks"] = userCourseSection.tasks ?: emptyMap<String, Task>()
        fieldMap["id"] = userCourseSection.id!!
        fieldMap["courseSectionId"] = userCourseSection.courseSectionId!!
        // Both timestamps come from the device clock at map build time, not from the server.
        fieldMap["createdAt"] = Timestamp.now()
        fieldMap["updatedAt"] = Timestamp.now()
        return fieldMap
    }

    fun createUserCourse(
        userCourse: UserCourse,
        userCourseSections: List<UserCourseSection>
    ): AsyncResult<Unit> {
        val result = AsyncResult<Unit>()
        val firebaseFireStore = FirebaseFirestore.getInstance()
        val batch = firebaseFireStore.batch()

        val userCourseDoc = userCourse.createUserCourseDocRef()
        val userCourseFieldMap = userCourse.getUserCourseFieldMap()
        // set replaces any existing course document completely rather than merging into it.
        batch.set(userCourseDoc, userCourseFieldMap)

        val id = userCourse.id!!
        for (userCourseSection in userCourseSections) {
            val userCourseSectionDoc = createCourseSectionDoc(id, userCourseSection.id!!)
            val userCourseSectionFieldMap = getUserCourseSectionFieldMap(userCourseSection)
            batch.set(userCourseSectionDoc, userCourseSectionFieldMap)
        }

        // Nothing is written until this commit, and all queued sets succeed or fail as one.
        val task = batch.commit()
        task.addOnSuccessListener {
            result.postValue(Unit)
        }
        task.addOnFailureListener { e ->
            result.postError(e)
        }

        return result
    }

    fun getUserCourseData(): AsyncResult<List<UserCourse>> {
        val asyncResult = AsyncResult<List<UserCourse>>()
        // Returns every course of the signed-in user, newest endDate first. The failure listener
        // is attached to the same task as the success listener below.
        val task = userCoursesCollection
            .whereEqualTo("uid", FirebaseAuth.getInstance().uid)
            .orderBy("endDate", Query.Direction.DESCENDING)
            .get().addOnFailureListener { exception ->
                asyncResult.postError(exception)
            }
        task.addOnSuccessListener { snapshot ->
            val userCourses =
                FirebaseResponseParserDeprecated.parseResponse(snapshot, UserCourse::class.java) as List<UserCourse>
            asyncResult.postValue(userCourses)
        }
        return asyncResult
    }

    fun getUserCourseSectionBySectionNumber(
        userCourseId: String?, sectionNumber: Int
    ): AsyncResult<List<UserCourseSection>> {
        val asyncResult = AsyncResult<List<UserCourseSection>>()

        val task = userCoursesCollection
            .document(userCourseId!!).collection("userCourseSections")
            .whereEqualTo("rank", sectionNumber)
            .get()
            .addOnFailureListener { e ->
                asyncResult.postError(e)
            }
        task.addOnSuccessListener { snapshot ->
            try {
                val userCourseSections = FirebaseResponseParserDeprecated.parseResponse(snapshot, UserCourseSection::class.java) as List<UserCourseSection>
                asyncResult.postValue(userCourseSections)
            } catch (e: Exception) {
                asyncResult.postError(e)
            }
        }
        return asyncResult
    }

    fun getUserCourseSections(userCourseId: String?): AsyncResult<List<UserCourseSection>> {
        val asyncResult = AsyncResult<List<UserCourseSection>>()
        val task = FirebaseFirestore.getInstance()
            .collection("userCourses").document(
                userCourseId!!
            ).collection("userCourseSections").get().addOnFailureListener { e ->
                asyncResult.postError(e)
            }
        task.addOnSuccessListener { snapshot ->
            val userCourseSections = FirebaseResponseParserDeprecated.parseResponse(snapshot, UserCourseSection::class.java) as List<UserCourseSection>
            asyncResult.postValue(userCourseSections)
        }
        return asyncResult
    }

    fun updateUserCourseDailyGoalCompletionStatus(
        userCourseId: String?,
        sectionNumber: Int
    ): AsyncResult<Unit> {
        val result = AsyncResult<Unit>()
        // arrayUnion adds the number only if it is absent, so repeated calls are idempotent; for
        // example, [1, 2] stays [1, 2] for 2 and becomes [1, 2, 3] for 3.
        userCoursesCollection.document(userCourseId!!)
            .update("goalCompletionList", FieldValue.arrayUnion(sectionNumber))
            .addOnSuccessListener {
                result.postValue(Unit)
            }.addOnFailureListener {
                result.postError(it)
            }
        return result
    }

    fun updateUserCourseDayCompletionStatus(
        userCourseId: String?, sectionNumber: Int
    ): AsyncResult<Unit> {
        val result = AsyncResult<Unit>()
        userCoursesCollection.document(userCourseId!!)
            .update("dayCompletionList", FieldValue.arrayUnion(sectionNumber))
            .addOnSuccessListener {
                result.postValue(Unit)
            }.addOnFailureListener {
                result.postError(it)
            }
        return result
    }

    fun updateUserCourseTransactional(
        userCourse: UserCourse, userCourseSections: List<UserCourseSection>
    ): AsyncResult<UserCourse> {
        val result = AsyncResult<UserCourse>()

        val firebaseFireStore = FirebaseFirestore.getInstance()
        val batchWriter = firebaseFireStore.batch()

        val userCourseDoc = userCourse.createUserCourseDocRef()
        // Removing "createdAtMs" keeps the stored creation time. As Firestore update requires, the
        // write fails if the document does not exist.
        val userCourseFieldMap = userCourse.getUserCourseFieldMap() - "createdAtMs"

        batchWriter.update(userCourseDoc, userCourseFieldMap)

        val userCourseUid = userCourse.id
        for (userCourseSection in userCourseSections) {
            val userCourseSectionDoc = createCourseSectionDoc(userCourseUid!!, userCourseSection.id!!)
            // createdAt is dropped to keep the original value, while updatedAt is refreshed to the
            // current time.
            val userCourseSectionFieldMap = getUserCourseSectionFieldMap(userCourseSection) - "createdAt"
            batchWriter.update(userCourseSectionDoc, userCourseSectionFieldMap)
        }

        val task = batchWriter.commit()
        task.addOnSuccessListener {
            // Posts the caller's object as given; the documents are not read back after the
            // commit.
            result.postValue(userCourse)
        }
        task.addOnFailureListener { e ->
            result.postError(e)
        }

        return result
    }
}
