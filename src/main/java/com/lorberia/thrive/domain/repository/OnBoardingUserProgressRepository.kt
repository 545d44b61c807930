/*
 * Declares a non-suspending read and an update of one integer progress value, each returning
 * Result.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result

interface OnBoardingUserProgressRepository {

    fun getUserProgress(): Result<Int>
    fun update(entity: Int): Result<Int>
}
