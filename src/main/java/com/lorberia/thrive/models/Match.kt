/*
 * Describes a match between players and writes it to the Firestore "matches" collection. It is
 * Parcelable so it can be passed between Android components, and Moshi generates a JSON adapter
 * for it. save builds a plain map from the fields and reports the write's outcome to the caller's
 * listeners.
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
data class Match(
    var id: String? = null,

    var playerIDs: List<String>? = null,

    var playerIDNameMap: Map<String, String>? = null,

    var createdAtMs: Long = 0
) : Parcelable {

    // Stores the match under a new random document id, stamped with the current time
    fun save(
        successListener: OnSuccessListener<Void>,
        failureListener: OnFailureListener
    ) {
        // The map stores the signed-in user's uid under "uid" and leaves out the id property.
        // createdAtMs comes from the clock, so any value already set on the property is ignored.
        val map = HashMap<String, Any?>().apply {
            put("uid", FirebaseAuth.getInstance().uid)
            put("playerIDs", playerIDs)
            put("playerIDNameMap", playerIDNameMap)
            put("createdAtMs", System.currentTimeMillis())
        }

        // A fresh UUID is made on every call, so saving the same object twice creates two
        // documents.
        FirebaseFirestore.getInstance().collection("matches")
            .document(UUID.randomUUID().toString())
            .set(map)
            .addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }
}
