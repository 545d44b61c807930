package com.lorberia.thrive.models.feedback

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonClass

/**
 * A feedback form of the "feedbacks" collection: its meta (title, the task it belongs to, the
 * questions) and the question and choice types. FeedbackFormActivity loads one and saves it back
 * with the answers.
 */
@JsonClass(generateAdapter = true)
class Feedback {

    @JsonClass(generateAdapter = true)
    data class FeedbackMeta(
        var id: String? = null,
        var title: String? = null,
        var taskId: String? = null,
        var taskTitle: String? = null,
        var subscriber: String? = null,
        var questions: ArrayList<Question>? = null,
    ) {
        /**
         * Writes the whole form, answers included, to feedbacks/{id}. Throws if id is null.
         */
        fun save(successListener: OnSuccessListener<Void>, failureListener: OnFailureListener) {
            FirebaseFirestore.getInstance().collection("feedbacks")
                .document(id!!)
                .set(this)
                .addOnSuccessListener(successListener)
                .addOnFailureListener(failureListener)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Question(
        var id: String? = null,
        var question: String? = null,
        var questionType: String? = null,
        var choices: List<Choice>? = null,
        var answer: String? = null,
        var isRequired: Boolean = false,
    )

    @JsonClass(generateAdapter = true)
    data class Choice(
        var label: String? = null,
        var value: String? = null,
    )
}
