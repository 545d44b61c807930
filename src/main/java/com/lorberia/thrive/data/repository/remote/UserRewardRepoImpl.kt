/*
 * Reads and writes user reward documents in the "userRewards" Firestore collection, and each
 * operation returns its outcome as a Result instead of throwing. getAll filters documents on the
 * uid field and parses the server snapshot into entities. setUserPersonalDetails runs inside a
 * caller's Firestore transaction and writes only uName to the document with the given id.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserRewardEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.UserRewardRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject

class UserRewardRepoImpl @Inject constructor(
) : UserRewardRepo, FirebaseBaseRepository<UserRewardEntity> {

    companion object {
        const val UID = "uid"
        const val U_NAME = "uName"
    }

    override val collectionRef = "userRewards"

    override val firebaseResponseParser by lazy {
        FirebaseResponseParser(UserRewardEntity::class.java)
    }

    override suspend fun getAll(uid: String): Result<List<UserRewardEntity>> {
        Timber.d("Remote calls")
        return try {
            // Any exception from the network check, the query or parsing is logged and turned into
            // a failed Result.
            runNetworkCheck()
            // Always read from the server, never from the local cache
            val snapshot = firebaseCollection.whereEqualTo(UID, uid).get(Source.SERVER).await()
            @Suppress("UNCHECKED_CAST")
            val list = FirebaseResponseParserDeprecated.parseList(
                snapshot, UserRewardEntity::class.java
            ) as List<UserRewardEntity>
            Result.success(list)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun Transaction.setUserPersonalDetails(
        id: String, uName: String
    ) = try {
        val doc = firebaseCollection.document(id)
        set(doc, HashMap<String, String>().apply {
            put(U_NAME, uName)
        }, SetOptions.merge())
        // Success carries the same transaction, so the caller can add more writes before it
        // commits.
        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

}
