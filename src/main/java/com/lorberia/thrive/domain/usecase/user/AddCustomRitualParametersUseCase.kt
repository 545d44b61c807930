/*
 * Forwards a user id with lists of anchors and locations to the user repository's
 * addCustomRitualParameters, running as a suspending use case on the injected IO dispatcher, and
 * returns that call's Result unchanged.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class AddCustomRitualParametersUseCase @Inject constructor(
  private val userRepo: UserRepo,
  @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, AddCustomRitualParametersUseCase.Params>(coroutineDispatcher) {

  override suspend fun execute(parameters: Params): Result<Unit> {
    return userRepo.addCustomRitualParameters(parameters.uid, parameters.anchors, parameters.locations)
  }

  /**
   * Both lists default to empty, so a caller can pass only anchors or only locations.
   */
  data class Params(
    val uid: String,
    val anchors: List<String> = listOf(),
    val locations: List<String> = listOf()
  ) : BaseUseCase.Parameters()
}
