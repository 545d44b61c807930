/*
 * Reads and writes user reminder documents in Firestore, where each document is keyed by reminder
 * id and carries the owner's "uid" field. The Transaction extension methods only queue deletes or
 * updates on the caller's transaction and return that same transaction inside a Result, so a
 * caller can chain several of them before the commit. The other methods await their reads or
 * writes directly. Each method wraps its Firestore work in a try, logs any exception with Timber
 * and returns Result.failed instead of throwing.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject

class ReminderRemoteDataSource @Inject constructor() : ReminderRepo,
    FirebaseBaseRepository<UserReminder> {

    override val firebaseResponseParser by lazy {
        FirebaseResponseParser(UserReminder::class.java)
    }
    override val collectionRef: String = "userReminders"
    override suspend fun createUpdateReminder(userReminder: UserReminder): Result<Unit> =
        try {
            // A null id makes the !! throw, and that becomes a failed Result. set replaces the
            // whole document stored under that id.
            firebaseCollection.document(userReminder.id!!)
                .set(userReminder).await()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

    override suspend fun Transaction.deleteReminder(
        reminderId: String
    ): Result<Transaction> = try {
        this.delete(firebaseCollection.document(reminderId))
        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun Transaction.setUserPersonalDetails(
        id: String,
        uName: String
    ): Result<Transaction> = try {
        val ref = firebaseCollection.document(id)
        // Only the uName field is changed, and the document's other fields are kept.
        this.update(ref, hashMapOf<String, Any>(U_NAME to uName))
        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun Transaction.updateAlUserReminders(
        uid: String,
        notificationOff: Boolean?,
        notificationDisabledTemp: Boolean?
    ): Result<Transaction> = try {
        // Null flags are left out of the map, so only the given flags are written. For example,
        // notificationOff = true with a null notificationDisabledTemp writes just
        // {"notificationOff": true}.
        val data = mutableMapOf<String, Any>()
        notificationOff?.let { data["notificationOff"] = it }
        notificationDisabledTemp?.let { data["notificationDisabledTemp"] = it }
        // This query is a plain get rather than a transaction read. The same update map is then
        // queued for every document it returns.
        val snapshot = firebaseCollection
            .whereEqualTo("uid", uid)
            .get()
            .await()
        snapshot.documents.forEach { document ->
            this.update(document.reference, data)
        }
        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun Transaction.updateLastReminded(
        time: Long
    ): Result<Transaction> = try {
        // Uses the signed-in user's uid and only the first matching document. If nothing matches,
        // NoDocumentFound is thrown and caught below.
        val ref = firebaseCollection
            .whereEqualTo(
                "uid", FirebaseAuth.getInstance().uid
            ).get()
            .await()
            .documents.firstOrNull()?.reference ?: throw AtomException.NoDocumentFound("No Reminders found with uid")
        // The nested map replaces the whole lastReminded field, so any other keys inside it are
        // dropped and only tenMinutesBefore remains.
        this.update(
            ref,
            mapOf(
                "lastReminded" to mapOf(
                    "tenMinutesBefore" to time
                )
            )
        )
        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    suspend fun updateNotificationCodesInRemote(uid: String): Result<Unit> = try {
        val reminders = firebaseCollection
            .whereEqualTo("uid", uid)
            .get().await()
            .associate {
                it.reference to it.get("notificationCode") as Long?
            }.toMutableMap()
        // Only reminders that lack a code are added to the batch. When every reminder already has
        // one, the committed batch is empty.
        val batch = firebaseFirestore.batch()
        reminders.forEach {
            if (it.value == null) {
                // Missing codes continue after the highest existing code
                val newCode = reminders.values.maxByOrNull { code -> code ?: 999L }?.plus(1) ?: 1000L
                reminders[it.key] = newCode
                batch.update(it.key, "notificationCode", newCode)
            }
        }
        // The commit is awaited: the migration's success (and the flag the start-up sync waits for)
        // comes once the codes are on the server, and a failed commit reaches the catch.
        batch.commit().await()
        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override fun getAllUserReminders(uid: String): Flow<Result<List<UserReminder>>> = flow {
        Timber.d("Remote calls")
        val dbResult: Result<List<UserReminder>> = try {
            // Any exception thrown here also ends up as a failed result.
            runNetworkCheck()
            val snapshot = firebaseCollection
                .whereEqualTo("uid", uid)
                .get(Source.DEFAULT)
                .await()

            Result.success(
                FirebaseResponseParserDeprecated.parseDocuments(
                    snapshot,
                    UserReminder::class.java
                ) as List<UserReminder>
            )
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // Only a success records the fetched count. Every branch still reaches the emit, so the
        // flow emits exactly one value.
        when (dbResult) {
            is Result.Success -> {
                trackRemoteDocumentsFetched(
                    "getAllUserReminders",
                    dbResult.data.size
                )

            }
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
            is Result.Failure -> {
            }
        }
        emit(dbResult)
    }

    companion object {
        /**
         * Field name that setUserPersonalDetails writes.
         */
        const val U_NAME = "uName"
    }


}
