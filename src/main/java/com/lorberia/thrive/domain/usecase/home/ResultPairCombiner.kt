/*
 * Pairs a progress result with a user result unchanged; neither is inspected for failure, so both
 * states travel downstream together.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressModel

internal typealias CombineResults =
		suspend (Result<UserProgressModel>, Result<UserModel>) -> Pair<Result<UserProgressModel>, Result<UserModel>>

internal val combineResults: CombineResults = { progressResult, userResult ->
	progressResult to userResult
}
