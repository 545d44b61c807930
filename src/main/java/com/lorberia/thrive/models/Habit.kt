/*
 * Describes one habit as a Parcelable, Moshi-serializable object whose fields may all be null. It
 * also stores or deletes itself as a Firestore document in the "habits" collection, keyed by
 * habitId. save and remove both need habitId set first, and report the outcome only through the
 * listeners passed in. The computed properties turn the millisecond fields into display text.
 */
package com.lorberia.thrive.models

import android.os.Parcelable
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Habit(
    var habitId: String? = null,
    var habitName: String? = null,
    var targetDurationMs: Long? = null,
    var remainingDurationMs: Long? = null,
    var rank: Long? = null,
    var lastUpdatedAt: Timestamp? = null,
    var sessionId: String? = null
) : Parcelable {

    /**
     * Zero returns an empty string so that unit is left out entirely; other values get a leading
     * space, plus a plural "s" unless the value is exactly 1.
     */
    private fun getReadableTimeSegment(duration: Long, singularUnit: String) = when {
        duration == 0L -> ""
        duration == 1L -> " $duration $singularUnit"
        else -> " $duration ${singularUnit}s"
    }

    fun save(successListener: OnSuccessListener<Void>, failureListener: OnFailureListener) {
        // Only these five fields reach the document, so remainingDurationMs and sessionId are not
        // stored, and set replaces the whole document. The server fills in lastUpdatedAt, and uid
        // is null when no user is signed in.
        val habitMap = hashMapOf(
            "habitName" to habitName,
            "targetDurationMs" to targetDurationMs,
            "lastUpdatedAt" to FieldValue.serverTimestamp(),
            "rank" to rank,
            "uid" to FirebaseAuth.getInstance().uid
        )

        val db = FirebaseFirestore.getInstance()
        val task = db.collection("habits")
            .document(habitId!!)
            .set(habitMap)

        task.addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }

    /**
     * Throws if remainingDurationMs is null. Example: 3,725,000 ms gives 1 hour, then 125,000 /
     * 60,000 = 2 minutes, then 5,000 / 1,000 = 5 seconds, producing "1 hour 2 minutes 5 seconds
     * left".
     */
    val humanReadableRemainingDuration get() = remainingDurationMs!!.run {
        val hours = this / 3_600_000
        val minutes = this.rem(3_600_000) / 60_000
        val seconds = this.rem(60_000) / 1_000

        val rez = getReadableTimeSegment(hours, "hour") + getReadableTimeSegment(minutes, "minute") + getReadableTimeSegment(seconds, "second")

        // Anything under one second leaves every segment empty, so the done message replaces the
        // countdown; trim drops the leading space of the first segment.
        if (rez == "") feedbackHabitDone else "${rez.trim { it <= ' ' }} left"
    }

    /**
     * Integer division truncates, so 90,000 ms gives 1.
     */
    val targetDurationInMinutes get() = targetDurationMs!! / 60_000

    fun remove(successListener: OnSuccessListener<Void>, failureListener: OnFailureListener) {
        val db = FirebaseFirestore.getInstance()
        // habitId!! throws before any request is made if the id is unset.
        val task = db.collection("habits").document(habitId!!).delete()

        task.addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }

    companion object {
        const val feedbackHabitDone = "You're all set!"
    }
}
