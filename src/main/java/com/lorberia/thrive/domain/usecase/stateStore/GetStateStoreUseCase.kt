package com.lorberia.thrive.domain.usecase.stateStore

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.stateStore.UserStateEntity
import com.lorberia.thrive.domain.repository.StateStoreRepo
import com.microsoft.clarity.r8.a_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import unnamed.firstResult
import javax.inject.Inject

@Suppress("NOTHING_TO_INLINE")
class GetStateStoreUseCase @Inject constructor(
  private val repo: StateStoreRepo,
  @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<UserStateEntity, GetStateStoreUseCase.Params>(coroutineDispatcher) {

  public override suspend fun execute(parameters: Params): Result<UserStateEntity> {
    // Returns the first result of the same flow that executeWithFlow exposes.
    return firstResult(true, null, executeWithFlow(parameters))
  }

  /**
   * Returns the repository flow as it is, with no filtering or mapping.
   */
  override fun executeWithFlow(parameters: Params): Flow<Result<UserStateEntity>> {
    return repo.getUserState(
      id = parameters.uid
    )
  }

  /**
   * With no uid given, the default comes from a_2.k().
   */
  data class Params(
    val uid: String = a_2.k(),
  ) : BaseUseCase.Parameters()
}
