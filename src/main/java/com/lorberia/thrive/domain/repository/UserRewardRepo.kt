/*
 * Contract for user reward data: an extension on a Firestore Transaction taking an id and an
 * optional name defaulting to empty, and a lookup of all reward entities for a uid.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserRewardEntity

interface UserRewardRepo {

    suspend fun Transaction.setUserPersonalDetails(id: String, uName: String = ""): Result<Transaction>

    suspend fun getAll(uid: String): Result<List<UserRewardEntity>>

}
