/*
 * UserGameProgress holds one user's game state: placed objects, reward counts, streaks, level,
 * sapling position and timestamps. It moves that state between a Firestore document (save), a
 * plain map (toMap), an Android Parcel (writeToParcel with CREATOR) and the Realm copy, whose
 * objects and streaks are JSON strings decoded with Moshi. The parcel reader depends on reading
 * every value in exactly the order writeToParcel writes it. uid is filled from
 * CurrentUserIdProvider whenever a constructor call leaves it out.
 */
package com.lorberia.thrive.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.models.UserObject
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.ext.toRealmList
import com.lorberia.thrive.CurrentUserIdProvider

/**
 * Moshi generates the JSON adapter for this class, the same adapter machinery the Realm
 * constructor uses to decode UserObject and UserStreak strings.
 */
@JsonClass(generateAdapter = true)
data class UserGameProgress(
    var objects: MutableList<UserObject>? = mutableListOf(),
    var rewardQty: MutableMap<String, Long>? = mutableMapOf(),
    var userStreaks : MutableMap<String, UserStreak>? = mutableMapOf(),
    var level: Int = 1,
    var levelID: String? = null,
    var createdAtMs: Long = 0,
    var updatedAtMs: Long = 0,
    var xSaplingPos: Long = 0,
    var ySaplingPos: Long = 0,
    var subscriber: String = "",
    var saplingPlanted: Boolean = false,
    override var id: String? = null,
    override var lastUpdatedMs: Long = 0L,

    //Can add more fields down here


    val uid: String = CurrentUserIdProvider.getCurrentUserId()
) : Parcelable, BaseEntity() {
    /**
     * Overwrites the whole Firestore document at userGameProgress/{id} with set(), so fields not
     * put in the map below are dropped from the stored document.
     */
    fun save(onSuccessListener: OnSuccessListener<Void>, onFailureListener: OnFailureListener) {
        // A null or blank id is reported through the failure listener without touching Firestore,
        // and the early return means the id!! below never throws.
        if (id.isNullOrBlank()) {
            onFailureListener.onFailure(AtomException.InvalidReqException("ID invalid for $this"))
            return
        }
        val ref =  FirebaseFirestore.getInstance()
            .collection("userGameProgress")
            .document(id!!)

        val updates = HashMap<String, Any?>()

        // The stored uid comes from the signed-in FirebaseAuth user rather than the uid field, and
        // uName falls back to an empty string when there is no user or no display name.
        updates["uid"] = FirebaseAuth.getInstance().uid
        updates["uName"] = FirebaseAuth.getInstance().currentUser?.displayName?:""

        updates["id"] = id
        updates["level"] = level
        updates["levelID"] = levelID

        updates["objects"] = objects
        updates["rewardQty"] = rewardQty
        updates["userStreaks"] = userStreaks
        updates["xSaplingPos"]= xSaplingPos
        updates["ySaplingPos"]= ySaplingPos
        updates["saplingPlanted"]= saplingPlanted
        updates["createdAtMs"]= System.currentTimeMillis()
        updates["subscriber"] = "HABIT"

        updates["updatedAtMs"] = System.currentTimeMillis()
        updates["lastUpdatedMs"] = System.currentTimeMillis()

        ref.set(updates).addOnSuccessListener(onSuccessListener).addOnFailureListener(onFailureListener)
    }

    /**
     * mapOf keeps the last value for a repeated key, so the final "uid" entry from the uid field
     * replaces the FirebaseAuth value given first.
     */
    fun toMap() = mapOf(
        "uid" to FirebaseAuth.getInstance().uid,
        "id" to id,
        "level" to level,
        "levelID" to levelID,
        "objects" to objects,
        "rewardQty" to rewardQty,
        "xSaplingPos" to xSaplingPos,
        "ySaplingPos" to ySaplingPos,
        "saplingPlanted" to saplingPlanted,
        "createdAtMs" to createdAtMs,
        "subscriber" to "HABIT",
        "updatedAtMs" to updatedAtMs,
        "lastUpdatedMs" to lastUpdatedMs,
        "uid"        to uid,

        )


    companion object {

        // JvmField exposes CREATOR as a static field, which is where Android looks for a
        // Parcelable's creator.
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = object : Parcelable.Creator<UserGameProgress> {
            // Kotlin evaluates arguments left to right, so each read lines up with writeToParcel.
            // Each collection starts with a flag int: 0 means null, otherwise a count follows. For
            // example, two objects are read as 1, 2, then two parcelables.
            override fun createFromParcel(parcel: Parcel) = UserGameProgress(
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { parcel.readParcelable<UserObject>(UserGameProgress::class.java.classLoader)!! },
                if (parcel.readInt() == 0) null else mutableMapOf<String, Long>().apply {
                    // Each entry is a key string followed by a long value, and readString()!!
                    // throws if a null key was written.
                    repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readLong()) }
                } ,
                if (parcel.readInt() == 0) null else mutableMapOf<String, UserStreak>().apply {
                    repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readParcelable<UserStreak>(UserGameProgress::class.java.classLoader)!!) }
                },

                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()!!
            )


            // Android uses this to build arrays of the type, for example when unparceling a list
            // of them.
            override fun newArray(size: Int) = arrayOfNulls<UserGameProgress>(size)
        }
    }

    /**
     * Objects and streak values are stored in Realm as JSON strings. requireNotNull throws
     * IllegalArgumentException if any string decodes to null. A null userStreaks map in the Realm
     * copy becomes an empty dictionary.
     */
    constructor(userGameProgressRealm: UserGameProgressRealm) : this(
        objects = userGameProgressRealm.objects.map {
            requireNotNull(MoshiConverter.getInstance().moshi.adapter(UserObject::class.java)
                .fromJson(it))
        }.toRealmList(),
        rewardQty = userGameProgressRealm.rewardQty.toMutableMap(),
        level = userGameProgressRealm.level,
        levelID = userGameProgressRealm.levelID,
        xSaplingPos = userGameProgressRealm.xSaplingPos,
        ySaplingPos = userGameProgressRealm.ySaplingPos,
        saplingPlanted = userGameProgressRealm.saplingPlanted,
        userStreaks = userGameProgressRealm.userStreaks?.map {
            // Each key is kept as is and only its JSON value is decoded into a UserStreak.
            Pair(it.key,  requireNotNull(MoshiConverter.getInstance().moshi.adapter(UserStreak::class.java)
                .fromJson(it.value)))
        }?.toMap()?.toRealmDictionary() ?: realmDictionaryOf(),
        id = userGameProgressRealm.id,
        subscriber = userGameProgressRealm.subscriber,
        createdAtMs = userGameProgressRealm.createdAtMs,
        updatedAtMs = userGameProgressRealm.updatedAtMs,
        lastUpdatedMs = userGameProgressRealm.lastUpdatedMs,
        uid = userGameProgressRealm.uid
    )


    /**
     * Each nullable collection is written as a flag, a size and its entries; for example, a null
     * rewardQty is a single 0. Scalars follow in constructor order, which createFromParcel depends
     * on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        objects?.apply {
            dest.writeInt(1)
            dest.writeInt(size)
            forEach { dest.writeParcelable(it, flags) }
        } ?: dest.writeInt(0)

        rewardQty?.apply {
            dest.writeInt(1)
            dest.writeInt(size)
            entries.forEach {
                dest.writeString(it.key)
                dest.writeLong(it.value)
            }
        } ?: dest.writeInt(0)

        userStreaks?.apply {
            dest.writeInt(1)
            dest.writeInt(size)
            entries.forEach {
                dest.writeString(it.key)
                dest.writeParcelable(it.value, flags)
            }
        } ?: dest.writeInt(0)



        dest.writeInt(level)
        dest.writeString(levelID)
        dest.writeLong(createdAtMs)
        dest.writeLong(updatedAtMs)
        dest.writeLong(xSaplingPos)
        dest.writeLong(ySaplingPos)
        dest.writeString(subscriber)
        // The boolean is written as 1 or 0 because createFromParcel rebuilds it with readInt() !=
        // 0.
        dest.writeInt(if (saplingPlanted)1 else 0)
        dest.writeString(id)
        dest.writeLong(lastUpdatedMs)
        dest.writeString(uid)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0


    /**
     * This has the same effect as assigning saplingPlanted directly.
     */
    fun setHasSaplingPlanted(hasSaplingPlanted:Boolean){
        this.saplingPlanted = hasSaplingPlanted
    }

}
