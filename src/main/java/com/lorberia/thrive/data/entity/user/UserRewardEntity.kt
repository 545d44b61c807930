/*
 * Holds one reward granted to a user, serializable through Moshi and passable between Android
 * components as a Parcelable. Its save method copies the fields into a map, adds the signed-in
 * user's uid and display name, and writes the map to Firestore. The caller's listeners receive the
 * asynchronous result.
 */
package com.lorberia.thrive.data.entity.user

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType

import java.util.Date

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserRewardEntity (var rewardID: String? = null,
                             var rewardType: RewardType? = null,
                             var quantity: Int = 0,
                             var rewardDescription: String? = null,
                             var rewardEventType: RewardEventType? = null,
                             var rewardTypeURI: String? = null,
                             var rewardURI: String? = null,
                             var referenceID: String? = null,
                             var rewardReferenceType: RewardReferenceType? = null,
                             var rewardedOn: Timestamp? = null,
                             var createdAtMs: Long = 0) : BaseEntity() {

    // Writes this reward for the signed-in user to the "userRewards" collection, keyed by id.
    fun save(onSuccessListener: OnSuccessListener<in Void>, onFailureListener: OnFailureListener) {
        val data = hashMapOf<String, Any?>()
        data["uid"] = FirebaseAuth.getInstance().uid
        // A signed-in user is required: if there is none, the !! throws before anything is
        // written.
        data["uName"] = FirebaseAuth.getInstance().currentUser!!.displayName
        data["id"] = id
        data["rewardID"] = rewardID
        data["rewardType"] = rewardType
        data["quantity"] = quantity
        data["rewardDescription"] = rewardDescription
        data["rewardEventType"] = rewardEventType
        data["rewardURI"] = rewardURI
        data["rewardTypeURI"] = rewardTypeURI
        data["referenceID"] = referenceID
        data["rewardReferenceType"] = rewardReferenceType
        // The stored rewardedOn and createdAtMs come from the clock at save time, so values
        // already on the object are ignored and the object itself is left unchanged.
        data["rewardedOn"] = Utils.toTimestamp(Date())
        data["createdAtMs"] = System.currentTimeMillis()
        // The id must be set, or !! throws. Because set replaces the whole document, saving twice
        // with the same id overwrites the first write.
        FirebaseFirestore.getInstance().collection("userRewards").document(id!!).set(data).addOnSuccessListener(onSuccessListener).addOnFailureListener(onFailureListener)
    }
}
