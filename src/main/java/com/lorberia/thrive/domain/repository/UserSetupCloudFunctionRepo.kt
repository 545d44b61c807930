/*
 * setupNewUser returns nothing, so userCreationStatus LiveData is the member here that carries a
 * Result; the two suspending migrations each return a Long.
 */
package com.lorberia.thrive.domain.repository

import androidx.lifecycle.MutableLiveData
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity

interface UserSetupCloudFunctionRepo {
    fun setupNewUser(user: UserEntity)
    suspend fun migrateUser(dataMap: HashMap<String, Any> = hashMapOf<String, Any>()): Long
    suspend fun migrateUserProgress(uid: String): Long

    val userCreationStatus: MutableLiveData<Result<Unit>>
}
