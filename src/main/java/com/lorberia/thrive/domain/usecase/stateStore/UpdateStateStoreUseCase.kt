/*
 * Merges key-value entries into a user's stored state map within a Firestore transaction, or
 * creates the entity when no document exists. runTransaction is an extension on Transaction, so
 * the repository's create and update calls go through that same transaction. It builds a cold flow
 * over the repository's user-state results and stops at the first emitted result. Skipped results
 * keep the collection going, and if nothing is emitted an exception is thrown.
 */
package com.lorberia.thrive.domain.usecase.stateStore

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.stateStore.UserStateEntity
import com.lorberia.thrive.domain.repository.StateStoreRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

@Suppress("NOTHING_TO_INLINE")
class UpdateStateStoreUseCase @Inject constructor(
  @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
  private val repo: StateStoreRepo
) : FirebaseTransactionUseCase<Unit, UpdateStateStoreUseCase.Params>(coroutineDispatcher) {

  override suspend fun Transaction.runTransaction(parameters: Params) {
    val userState = repo.getUserState(parameters.uid)
    // Nothing here runs until firstOrNull below collects it, and the collection is cancelled after
    // the first emit, so at most one write is made.
    flow<Result<UserStateEntity?>> {
      userState.collect { result ->
        when (result) {
          is Result.Loading.FromCache   -> {
            // loading states are not emitted
          }
          is Result.Loading.FromNetwork -> {
            result.isCacheFetchSuccessful
          }
          is Result.Failure -> {
            when (val exception = result.exception) {
              AtomException.CacheEmpty -> {
                // cache is empty, nothing to create
                return@collect
              }
              else          -> {
                // Only a missing document leads to a create; other failures are thrown without any
                // write.
                when (exception) {
                  is AtomException.NoDocumentFound -> {
                    // doc does not exist, create entity
                    val entity = UserStateEntity(
                      uid = parameters.uid,
                      userStateMap = parameters.userStateMap
                    )
                    // with(repo) brings the repository's Transaction extensions into scope, and
                    // this@runTransaction makes the outer transaction their receiver.
                    with(repo) { this@runTransaction.create(entity) }
                  }
                  else                             -> {
                    throw exception
                  }
                }
              }
            }
            // Failures reach the collector too, so firstOrNull gets a value after a create and
            // does not wait for a later emission.
            emit(result)
          }
          is Result.Success -> {
            // A success with null data is skipped like an empty cache, so the flow waits for
            // another result.
            val entity = result.data ?: return@collect
            // Stored keys are kept and given keys win: stored {a=1, b=2} plus given {b=3} becomes
            // {a=1, b=3}.
            val newMap = entity.userStateMap.toMutableMap().apply {
              putAll(parameters.userStateMap)
            }
            with(repo) {
              this@runTransaction.updateUserState(
                id = entity.id.toString(),
                userState = newMap
              )
            }
            emit(result)
          }
        }
      }
    }.firstOrNull()
      ?: throw Exception(
        "Flow<Result<UserStateEntity>>.consumeFirst() returned null for " + UserStateEntity::class.simpleName
      )
  }

  data class Params(
    val uid: String,
    val userStateMap: Map<String, String>
  ) : BaseUseCase.Parameters()

}
