/*
 * Replaces a user's email, name and photo URL inside a Realm write transaction, looking the user
 * up by its id field rather than uid. After the upsert with UpdatePolicy.ALL, the stored copy is
 * passed to SharedPrefManager.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.upsertWithPolicy
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query

internal class SetUserPersonalDetailsWrite(
    private val id: String,
    private val transaction: Transaction,
    private val email: String,
    private val name: String,
    private val photoUrl: String
) : (MutableRealm) -> Result<Transaction> {
    override fun invoke(realm: MutableRealm): Result<Transaction> {
        val result: UserEntityRealm? =
            realm.query<UserEntityRealm>("id == $0", id).first().find()

        return if (result != null) {
            result.email = email
            result.name = name
            result.photoUrl = photoUrl
            val data = realm.upsertWithPolicy(result, UpdatePolicy.ALL) as UserEntityRealm
            SharedPrefManager.getInstance().saveUserEntity(data.toUserEntity())
            return Result.success(transaction)
        } else {
            Result.failed("User not found with id $id")
        }
    }
}
