/*
 * Keeps the user's reminders in a local Realm file and serves them through the ReminderRepo
 * methods. Every change runs inside one realm.write block that queries UserReminderRealm rows and
 * writes them back with upsert or removes them with delete. Several updates turn a row into a
 * UserReminder, change a field with copy, then rebuild the row with UserReminderRealm.from. The
 * Transaction-receiver methods do not use the Firestore transaction; they only return it wrapped
 * in a result.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ReminderLocalDataSource @Inject constructor() : ReminderRepo {

    /**
     * Opened on first use and then shared by every method, so all reads and writes go to the same
     * file and the same schema.
     */
    val realm: Realm by lazy {
        Realm.openRealm(
            setOf(UserReminderRealm::class),
            "ritual_setting.realm"
        )
    }

    override suspend fun createUpdateReminder(userReminder: UserReminder): Result<Unit> {
        realm.write {
            upsert(
                UserReminderRealm.from(userReminder)
            )
        }
        // Returns success whenever the write block finishes without throwing.
        return Result.success(Unit)
    }

    override suspend fun deleteAll() {
        realm.write {
            delete(UserReminderRealm::class)
        }
    }

    /** Deletes the rows that hold none of [kept] under its code (a reminder read before its code was given stays apart). */
    suspend fun deleteAllExcept(kept: List<UserReminder>) {
        // A row stays only if some kept reminder matches both its id and its notificationCode.
        // Example: kept holds id A with code 3; rows A/3 stay, while A/5 and B/3 are deleted.
        realm.write {
            query<UserReminderRealm>().find()
                .filter { row -> kept.none { it.id == row.id && it.notificationCode == row.notificationCode } }
                .forEach { delete(it) }
        }
    }

    override suspend fun Transaction.deleteReminder(reminderId: String): Result<Transaction> {
        realm.write {
            // first() throws if no row has this id, so the delete never runs.
            val reminder = query<UserReminderRealm>("id == $0", reminderId).find().first()

            delete(reminder)
        }
        return Result.Success(this)
    }

    override fun getAllUserReminders(uid: String): Flow<Result<List<UserReminder>>> {
        // asFlow emits the current matches first and then again after each change. Each emission
        // maps the whole list, not only the changed rows.
        return realm.query<UserReminderRealm>("uid == $0", uid).asFlow()
            .map { change ->
                Result.Success(
                    change.list.map {
                        it.toUserReminder()
                    }
                )
            }
    }

    override suspend fun Transaction.setUserPersonalDetails(
        id: String,
        uName: String
    ): Result<Transaction> {
        realm.write {
            // Takes whatever row comes first, with no filter. If the realm is empty, nothing is
            // written.
            query<UserReminderRealm>("TRUEPREDICATE")
                .first()
                .find()?.apply {
                    this.id = id
                }
                ?.let { upsert(it) }
        }
        return Result.success(this)
    }

    suspend fun turnOffReminder(uid: String, notificationCode: Int) {
        realm.write {
            // Only the first row for this uid and code is changed. If none exists, first() throws.
            query<UserReminderRealm>(
                "uid == $0 AND notificationCode == $1",
                uid,
                notificationCode
            ).find().first()
                .toUserReminder()
                .copy(notificationDisabledTemp = true)
                .let {
                    upsert(UserReminderRealm.from(it))
                }
        }
    }

    suspend fun toggleAllReminders(
        uid: String,
        disable: Boolean
    ) {
        realm.write {
            // Sets notificationDisabledTemp to the same value on every row of this uid.
            query<UserReminderRealm>("uid == $0", uid)
                .find()
                .map {
                    it.toUserReminder()
                        .copy(notificationDisabledTemp = disable)
                }
                .map {
                    upsert(UserReminderRealm.from(it))
                }
        }
    }

    override suspend fun Transaction.updateAlUserReminders(
        uid: String,
        notificationOff: Boolean?,
        notificationDisabledTemp: Boolean?
    ): Result<Transaction> {
        realm.write {
            query<UserReminderRealm>("uid == $0", uid)
                .find()
                .map {
                    // A null argument keeps the row's current value. Example: notificationOff=true
                    // with notificationDisabledTemp=null turns off every row and leaves the temp
                    // flag as it was.
                    it.toUserReminder().copy(
                        notificationOff = notificationOff ?: it.notificationOff,
                        notificationDisabledTemp = notificationDisabledTemp ?: it.notificationDisabledTemp
                    )
                }
                .map {
                    upsert(UserReminderRealm.from(it))
                }
        }

        return Result.Success(this)
    }

    override suspend fun Transaction.updateLastReminded(
        time: Long
    ): Result<Transaction> {
        realm.write {
            // Uses the signed-in user's uid, not a parameter, and changes only the first matching
            // row.
            query<UserReminderRealm>("uid == $0", FirebaseAuth.getInstance().uid)
                .first()
                .find()?.apply {
                    // Sets only this key and keeps any other entries in lastReminded.
                    this.lastReminded["tenMinutesBefore"] = time
                }
                ?.let { upsert(it) }
        }
        return Result.success(this)
    }

    suspend fun updateLastReminded(
        uid: String,
        notificationCode: Int,
        time: Long
    ) {
        realm.write {
            query<UserReminderRealm>(
                "uid == $0 AND notificationCode == $1",
                uid,
                notificationCode
            ).find()
                .first()
                .toUserReminder()
                .copy(
                    lastReminded = mapOf("tenMinutesBefore" to time)
                )
                .let {
                    upsert(
                        UserReminderRealm.from(it)
                    )
                }
        }
    }
}
