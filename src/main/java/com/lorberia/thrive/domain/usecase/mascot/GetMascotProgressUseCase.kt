/*
 * Reads the current mascot progress as an Int and wraps it in a Result itself, turning any thrown
 * Exception into a logged failure instead of letting it reach the caller.
 */
package com.lorberia.thrive.domain.usecase.mascot

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.UseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.MascotProgressRepository
import javax.inject.Inject
import timber.log.Timber

@StabilityInferred(parameters = 8)
class GetMascotProgressUseCase @Inject constructor(
    private val mascotProgressRepoImpl: MascotProgressRepository
) : UseCase<Int, BaseUseCase.Parameters>() {


    override fun execute(parameters: BaseUseCase.Parameters): Result<Int> {
        // The repository hands back the bare value here rather than a Result, so success is
        // wrapped by hand.
        return try {
            Result.success(data = mascotProgressRepoImpl.getMascotProgress())
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }
}
