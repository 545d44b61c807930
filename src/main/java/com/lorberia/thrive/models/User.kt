/*
 * Models an app user that can be turned into JSON by a generated Moshi adapter, passed between
 * Android components as a Parcelable, and written to the Firestore "users" collection. Both write
 * methods key the document by the inherited id and pass Firestore's task result to the caller's
 * listeners. save replaces the whole document, while update changes only the listed fields.
 */
package com.lorberia.thrive.models

import android.os.Parcelable
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@JsonClass(generateAdapter = true)
@Parcelize
data class User @JvmOverloads constructor(
    var name: String? = null,
    var darkModeStatus: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var photoUrl: String? = null,
    var uid: String? = null,
    var utcOffset: Long? = null,
    var userZoneId: String? = null,
    var createdAtMs: Long = 0,
    var updatedAtMs: Long = 0,
    var userAttributes: Map<String, @RawValue Any?>? = null
) : BaseModel(), Parcelable {
    // Writes the whole user document, stamping both timestamps with the current time.
    fun save(successListener: OnSuccessListener<Void>, failureListener: OnFailureListener) {
        // Only the keys put into this map are stored. The object's own createdAtMs and updatedAtMs
        // values are ignored in favour of the current time.
        val userObject = HashMap<String, Any?>()
        userObject["uid"] = this.uid
        userObject["id"] = this.id
        userObject["name"] = this.name
        userObject["email"] = this.email
        userObject["phoneNumber"] = this.phoneNumber
        userObject["photoUrl"] = this.photoUrl
        userObject["utcOffset"] = this.utcOffset
        userObject["userZoneId"] = userZoneId
        userObject["createdAtMs"] = System.currentTimeMillis()
        userObject["updatedAtMs"] = System.currentTimeMillis()
        userObject["userAttributes"]= this.userAttributes
        userObject["darkModeStatus"] = this.darkModeStatus
        // Every save writes this constant subscriber value; update never touches it.
        userObject["subscriber"] = "HABIT"
        // set() replaces the whole document, so stored fields missing from this map are dropped.
        // If id is null, the !! throws before any request is made.
        val request = FirebaseFirestore.getInstance().collection("users").document(this.id!!).set(userObject)
        request.addOnSuccessListener(successListener)
        request.addOnFailureListener(failureListener)
    }

    // Updates only the editable profile fields of the existing document.
    fun update(successListener: OnSuccessListener<Void>, failureListener: OnFailureListener) {
        val userObject = HashMap<String, Any?>()
        userObject["userAttributes"] = this.userAttributes
        userObject["email"] = this.email
        userObject["utcOffset"]= this.utcOffset
        userObject["userZoneId"] = this.userZoneId
        userObject["name"]= this.name
        userObject["photoUrl"]= this.photoUrl
        userObject["darkModeStatus"]= this.darkModeStatus
        // update() keeps fields not in the map, and null properties are written as null. If the
        // document does not exist yet, Firestore fails the task and calls failureListener.
        val request = FirebaseFirestore.getInstance().collection("users").document(this.id!!).update(userObject)
        request.addOnSuccessListener(successListener)
        request.addOnFailureListener(failureListener)
    }
}
