/*
 * Reads one user's state entity from the repository as a stream of results, and turns an absent
 * document into a failure labelled "user state". The suspend call runs the same stream and returns
 * the first success or failure it yields.
 */
package com.lorberia.thrive.domain.usecase.stateStore

import com.lorberia.thrive.data.orNoDocument
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.stateStore.UserStateEntity
import com.lorberia.thrive.domain.repository.StateStoreRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.data.firstSuccessOrFailure

@Suppress("NOTHING_TO_INLINE")
class GetStateStoreUseCase @Inject constructor(
  private val repo: StateStoreRepo,
  @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<UserStateEntity, GetStateStoreUseCase.Params>(coroutineDispatcher) {

  /**
   * Delegates to executeWithFlow, so both entry points share the repository query and the
   * missing-document handling; only how a single result is collected differs.
   */
  public override suspend fun execute(parameters: Params): Result<UserStateEntity> {
    return executeWithFlow(parameters).firstSuccessOrFailure(true)
  }

  override fun executeWithFlow(parameters: Params): Flow<Result<UserStateEntity>> {
    return repo.getUserState(parameters.uid).orNoDocument("user state")
  }

  /**
   * With no uid given, the default comes from the current user id.
   */
  data class Params(
    val uid: String = CurrentUserIdProvider.getCurrentUserId(),
  ) : BaseUseCase.Parameters()
}
