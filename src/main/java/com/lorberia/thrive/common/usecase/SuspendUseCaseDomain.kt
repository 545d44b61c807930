/*
 * Adapts a use case whose work yields entity results into one that returns model results.
 * Subclasses implement executeAsDomain, and optionally executeAsDomainWithFlow. Then execute and
 * executeWithFlow pass each Result through, and only Success data is converted into modelType with
 * the MoshiConverter. Failure exceptions and both loading states are rebuilt unchanged for the
 * model type.
 */
package com.lorberia.thrive.common.usecase

import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.Result.Companion.failed
import com.lorberia.thrive.data.Result.Companion.loadingFromCache
import com.lorberia.thrive.data.Result.Companion.loadingFromNetwork
import com.lorberia.thrive.data.Result.Companion.success
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.models.BaseModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

abstract class SuspendUseCaseDomain<R: BaseModel, S: BaseEntity, Params: BaseUseCase.Parameters>(
  private val modelType: KClass<R>,
  dispatcher: CoroutineDispatcher,
  private val moshiConverter: MoshiConverter
) : SuspendUseCase<R, Params>(dispatcher){

  /**
   * A Success holding an entity comes back as a Success holding a modelType instance built from
   * that entity's data, while a Failure keeps the same exception.
   */
  override suspend fun execute(parameters: Params): Result<R> {
    return when(val result = executeAsDomain(parameters)) {
      is Result.Failure -> failed(result.exception)
      is Result.Success -> success(moshiConverter.convertToObj(result.data, modelType))
      is Result.Loading.FromNetwork -> loadingFromNetwork(result.isCacheFetchSuccessful)
      is Result.Loading.FromCache -> loadingFromCache()
    }
  }

  abstract suspend fun executeAsDomain(parameters: Params): Result<S>

  open fun executeAsDomainWithFlow(parameters: Params): Flow<Result<S>> {
    // The default flow emits nothing, so executeWithFlow yields an empty flow unless a subclass
    // overrides this.
    return flow { }
  }

  override fun executeWithFlow(parameters: Params): Flow<Result<R>> {
    return executeAsDomainWithFlow(parameters).map { result ->
      when(result) {
        is Result.Loading.FromCache -> loadingFromCache()
        is Result.Loading.FromNetwork -> loadingFromNetwork(result.isCacheFetchSuccessful)
        is Result.Failure -> failed(result.exception)
        is Result.Success -> success(moshiConverter.convertToObj(result.data, modelType))
      }
    }
  }
}
