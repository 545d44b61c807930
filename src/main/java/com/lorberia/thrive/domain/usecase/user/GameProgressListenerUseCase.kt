/*
 * Watches the user's game progress document in Firestore and calls back on each data change.
 * execute looks up the progress query, takes its first document, replaces any listener this
 * instance already holds and returns success.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.util.Executors
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class GameProgressListenerUseCase @Inject constructor(
    private val userGameProgressRepo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Boolean, GameProgressListenerUseCase.Params>(coroutineDispatcher) {
    /**
     * Kept across execute calls, so a repeated call swaps listeners instead of stacking them.
     */
    private var registration: ListenerRegistration? = null

    override suspend fun execute(parameters: GameProgressListenerUseCase.Params): Result<Boolean> {
        return try {
            // A null result or an empty document list throws here and yields a failed Result.
            val ref = requireNotNull(userGameProgressRepo.getProgressRef(parameters.uid)).documents
                .get(0).reference
            // Notify the listener whenever the existing progress document changes
            registration?.remove()
            // EXCLUDE skips snapshots where only metadata changed.
            registration = ref.addSnapshotListener(Executors.DEFAULT_CALLBACK_EXECUTOR, MetadataChanges.EXCLUDE) { value, _ ->
                if (value != null && value.exists()) {
                    parameters.onGameProgressChangeListener.onGameProgressChange()
                }
            }
            // True means the listener was attached, not that data changed.
            Result.success(true)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed<Boolean>(ex)
        }
    }

    /**
     * The default uid is read when Params is built, so building it with no signed-in user throws
     * outside execute's try.
     */
    data class Params(
        val uid: String = requireNotNull(FirebaseAuth.getInstance().uid),
        val onGameProgressChangeListener: OnGameProgressChangeListener
    ) : BaseUseCase.Parameters()
}
