package com.lorberia.thrive.models

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * The device's push channel: its FCM token, the device and the signed-in user, kept in the
 * "channels" collection under id.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Channel(
    override var id: String? = null,
    var deviceID: String? = null,
    var deviceToken: String? = null,
    var uid: String? = null,
    var uName: String? = null,
    var createdAtMs: Long? = null,
    var updatedAtMs: Long? = null,
    var status: String? = null,
) : BaseEntity() {

    /** Writes the whole channel to channels/{id}; [onComplete] runs once it is stored. */
    fun save(onComplete: () -> Unit, onFailureListener: OnFailureListener) {
        val now = System.currentTimeMillis()
        if (createdAtMs == null) createdAtMs = now
        updatedAtMs = now
        lastUpdatedMs = now
        FirebaseFirestore.getInstance().collection("channels").document(requireNotNull(id))
            .set(this)
            .addOnSuccessListener { onComplete() }
            .addOnFailureListener(onFailureListener)
    }
}
