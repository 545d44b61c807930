/*
 * Returns the list of mascot configuration entries by delegating to MascotConfigRepository.get(),
 * passing that Result through as is, whether it holds data or a failure.
 */
package com.lorberia.thrive.domain.usecase.mascot

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.UseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.MascotConfigRepository
import com.lorberia.thrive.models.maff.MascotData
import javax.inject.Inject

@StabilityInferred(parameters = 8)
class GetMascotDataUseCase @Inject constructor(
    private val mascotConfigRepository: MascotConfigRepository
) : UseCase<List<MascotData>, BaseUseCase.Parameters>() {

    /**
     * The parameters argument is never read, so any BaseUseCase.Parameters instance gives the same
     * result.
     */
    override fun execute(parameters: BaseUseCase.Parameters): Result<List<MascotData>> {
        return mascotConfigRepository.get()
    }
}
