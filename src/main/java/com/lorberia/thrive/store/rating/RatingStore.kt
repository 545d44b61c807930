/*
 * Builds a rating record and writes it as a new document in the Firestore "ratingFeedback"
 * collection. The record holds the current time as "yyyy-MM-dd HH:mm:ss" in the US locale, the day
 * number, the rating, the optional feedback text and the signed-in user's uid. On success the
 * listener learns whether any feedback text was given. Failures go to this object's empty
 * onFailure, so the listener is not called then.
 */
package com.lorberia.thrive.store.rating

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class RatingStore : OnFailureListener {
    companion object {
        private const val RATING_FEEDBACK_COLLECTION = "ratingFeedback"

        /**
         * Returns a new instance on every call; nothing is cached.
         */
        fun getInstance(): RatingStore = RatingStore()
    }

    interface OnCompleteListener {
        fun onFeedbackSent(new: Boolean)
    }

    fun sendFeedback(
        dayNumber: Int,
        rating: Int,
        feedback: String?,
        listener: OnCompleteListener?
    ) {
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        val data = HashMap<String, Any?>().apply {
            put("date", now)
            put("dayNumber", dayNumber)
            put("rating", rating)
            put("feedback", feedback)
            // Firebase Auth gives a null uid when no user is signed in, so the field may be null.
            put("uid", FirebaseAuth.getInstance().uid)
        }
        FirebaseFirestore.getInstance()
            .collection(RATING_FEEDBACK_COLLECTION)
            .document()
            .set(data)
            .addOnFailureListener(this)
            .addOnSuccessListener {
                // For example, "Great" gives true, while null or "  " gives false.
                listener?.onFeedbackSent(!feedback.isNullOrBlank())
            }
    }

    fun submitRating(dayNumber: Int, rating: Int, feedback: String?, listener: OnCompleteListener?) =
        sendFeedback(dayNumber, rating, feedback, listener)

    override fun onFailure(e: Exception) {
        // Failures are ignored.
    }
}
