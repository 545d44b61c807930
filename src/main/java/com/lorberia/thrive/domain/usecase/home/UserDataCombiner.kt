/*
 * Bundles the user, user progress and progress metadata results into one Triple without unwrapping
 * them, so failures and loading states reach the consumer unchanged.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressMetaData
import com.lorberia.thrive.domain.model.user.UserProgressModel

/**
 * The argument order sets the Triple order: first user, second progress, third metadata.
 */
internal val UserDataCombiner: suspend (
    Result<UserModel>,
    Result<UserProgressModel>,
    Result<UserProgressMetaData>
) -> Triple<Result<UserModel>, Result<UserProgressModel>, Result<UserProgressMetaData>>  =
    { userDataResult, userProgressResult, userProgressMetaDataResult ->
        Triple(userDataResult, userProgressResult, userProgressMetaDataResult)
    }
