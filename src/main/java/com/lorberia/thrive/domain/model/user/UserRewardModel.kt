package com.lorberia.thrive.domain.model.user

import android.os.Parcelable

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.BaseModel
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * Moshi generates a JSON adapter and Parcelize generates the Parcelable code. All properties have
 * defaults, so an instance can be built with no arguments.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class UserRewardModel(
    var rewardID: String? = null,
    var rewardType: RewardType? = null,
    var quantity: Int = 0,
    var rewardDescription: String? = null,
    var rewardEventType: RewardEventType? = null,
    var rewardTypeURI: String? = null,
    var rewardURI: String? = null,
    var referenceID: String? = null,
    var rewardReferenceType: RewardReferenceType? = null,
    var rewardedOn: Timestamp? = null,
    var createdAtMs: Long = 0
): BaseModel(), Parcelable {

    // Stores this reward for the signed-in user in the "userRewards" collection under its id.
    fun save(onSuccessListener: OnSuccessListener<in Void?>, onFailureListener: OnFailureListener) {
        val data: MutableMap<String, Any?> = hashMapOf()
        data["uid"] = FirebaseAuth.getInstance().uid
        // The !! throws a NullPointerException when no user is signed in, so save fails before anything is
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
        // rewardedOn and createdAtMs are stamped at save time, so any values already set on this
        // instance are not written.
        data["rewardedOn"] = Utils.toTimestamp(Date())
        data["createdAtMs"] = System.currentTimeMillis()

        // The id must be non-null here because it names the document. Writing under the same id
        // replaces that document's fields.
        FirebaseFirestore
            .getInstance()
            .collection("userRewards")
            .document(id!!)
            .set(data)
            .addOnSuccessListener(onSuccessListener)
            .addOnFailureListener(onFailureListener)
    }
}
