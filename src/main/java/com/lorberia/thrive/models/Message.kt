/*
 * Describes a chat message between a sender and a receiver and writes it to the Firestore
 * "messages" collection. Like Match, it is Parcelable and has a Moshi-generated JSON adapter. save
 * copies selected fields into a map, stores it under a random document id, and passes the write's
 * outcome to the caller's listeners.
 */
package com.lorberia.thrive.models

import android.os.Parcelable
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.HashMap
import java.util.UUID

@Parcelize
@JsonClass(generateAdapter = true)
data class Message(
    var id: String? = null,

    var senderId: String? = null,

    var receiverId: String? = null,

    var text: String? = null,

    var senderReceiverId: String? = null,

    var timestampMs: Long = 0
) : Parcelable {

    fun save(
        successListener: OnSuccessListener<Void>,
        failureListener: OnFailureListener
    ) {
        // senderId comes from the signed-in user rather than the property, and id is not stored.
        // timestampMs is taken from the property, so it stays 0 unless the caller sets it.
        val map = HashMap<String, Any?>().apply {
            put("senderId", FirebaseAuth.getInstance().uid)
            put("receiverId", receiverId)
            put("text", text)
            put("senderReceiverId", senderReceiverId)
            put("timestampMs", timestampMs)
        }

        // Each call makes a new UUID, so repeated saves produce separate documents.
        FirebaseFirestore.getInstance().collection("messages")
            .document(UUID.randomUUID().toString())
            .set(map)
            .addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }
}
