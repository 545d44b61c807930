/*
 * Reads the current user's game progress from the repository, either once through execute or as a
 * stream through executeWithFlow, both on the IO dispatcher. Both paths pass the repository result
 * through orNoDocument with the same "game progress" label, so callers get a single Result type
 * whichever way they read it.
 */
package com.lorberia.thrive.domain.usecase.usergameprogress

import com.lorberia.thrive.data.orNoDocument
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.game.UserGameProgress
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class GetUserGameProgressUseCase @Inject constructor(
    private val userGameProgressRepo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) :
    SuspendUseCase<UserGameProgress, GetUserGameProgressUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<UserGameProgress> {
        return userGameProgressRepo.get().orNoDocument("game progress")
    }

    override fun executeWithFlow(parameters: Params): Flow<Result<UserGameProgress>> {
        return userGameProgressRepo.getAsFlow().orNoDocument("game progress")
    }

    /**
     * Building Params with the default uid throws IllegalArgumentException from requireNotNull
     * when no Firebase user is signed in. The check happens when Params is constructed, before
     * execute or executeWithFlow is called.
     */
    data class Params(
        val uid: String = requireNotNull(FirebaseAuth.getInstance().uid)
    ) : BaseUseCase.Parameters()
}
