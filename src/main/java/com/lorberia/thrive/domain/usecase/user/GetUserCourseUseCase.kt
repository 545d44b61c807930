/*
 * Fetches a user's course by passing the uid straight to the course repository, with the injected
 * IO dispatcher handed to the suspend use case base class.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.UserCourseRepo
import com.lorberia.thrive.models.course.UserCourse
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * Fetch the [UserCourse] of a User
 */
class GetUserCourseUseCase @Inject constructor(
    private val userCourseRepo: UserCourseRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<UserCourse, GetUserCourseUseCase.Params>(coroutineDispatcher) {

    /**
     * Holds only the uid, which goes unchanged to the repository lookup.
     */
    data class Params(
        val uid: String
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<UserCourse> {
        /**
         * The repository's Result is returned as is, with no extra wrapping or logging here.
         */
        return userCourseRepo.getUserCourse(
            parameters.uid
        )
    }
}
