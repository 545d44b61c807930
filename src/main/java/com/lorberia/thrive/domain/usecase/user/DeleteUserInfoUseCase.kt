/*
 * Scrubs a user's personal details across four stores inside one Firestore transaction.
 * runTransaction starts four concurrent reads (user document, game progress, reminders, task
 * responses) and waits for them. It then hands each result to removePersonalInfo, which takes the
 * entity id, or every id of a list, and runs a callback. That callback writes empty strings
 * through the matching repo's setUserPersonalDetails on the transaction. A missing document is
 * skipped, while any other read failure is thrown and ends the transaction.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.domain.repository.TaskResponsesRepo
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.domain.repository.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class DeleteUserInfoUseCase @Inject constructor(
    private val userRepo: UserRepo,
    private val userGameProgressRepo: UserGameProgressRepo,
    private val reminderRepo: ReminderRepo,
    private val taskResponsesRepo: TaskResponsesRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, DeleteUserInfoUseCase.Params>(coroutineDispatcher) {

    /**
     * The user, reminder and task-response reads are keyed by this uid.
     */
    data class Params(val uid: String) : BaseUseCase.Parameters()

    /**
     * Turns one read result into callback runs: a single BaseEntity gives one call and a List
     * gives one concurrent call per element, each with the entity's id, and requireNotNull throws
     * if an id is null.
     */
    private suspend fun removePersonalInfo(
        documentResult: Result<*>,
        codeBlock: suspend (String) -> Unit
    ) {

        coroutineScope {
            when (documentResult) {
                is Result.Success -> {
                    val data = documentResult.data
                    when (data) {
                        is BaseEntity -> {
                            codeBlock(requireNotNull(data.id))
                        }
                        is List<*> -> data.map {
                            // Elements are cast to BaseEntity, so a list of another type throws
                            // ClassCastException, and inside coroutineScope one failing callback
                            // cancels the others.
                            async {
                                codeBlock(requireNotNull((it as BaseEntity).id))
                            }
                        }.awaitAll()
                    }
                }
                is Result.Failure -> {
                    // Missing documents are skipped; any other failure is propagated.
                    if (documentResult.exception !is AtomException.NoDocumentFound && documentResult.exception !is NullPointerException) {
                        throw documentResult.exception
                    }
                }
                is Result.Loading -> Unit
            }
        }
    }

    override suspend fun Transaction.runTransaction(parameters: Params) {
        val transaction = this
        coroutineScope {
            val userDocumentIdDeferred = async {
                userRepo.getUser(parameters.uid, false).firstSuccessOrFailure()
            }
            val userGameProgressDocumentIdDeferred = async {
                userGameProgressRepo.get()
            }
            val reminderDocumentIdsDeferred = async {
                reminderRepo
                    .getAllUserReminders(parameters.uid).firstSuccessOrFailure()
            }
            val taskResponsesIdDeferred = async {
                taskResponsesRepo.getAll(parameters.uid)
            }

            // awaitAll returns results in argument order, so index 0 is the user read and index 1
            // the game progress read.
            val userInfoEntities =
                awaitAll(userDocumentIdDeferred, userGameProgressDocumentIdDeferred)

            // Here index 0 is task responses and index 1 is reminders, the reverse of the order
            // the reads were started.
            val userDataEntities = awaitAll(
                taskResponsesIdDeferred, reminderDocumentIdsDeferred
            )

            // with(...) brings the repo's setUserPersonalDetails extension into scope so it runs
            // on the captured transaction.
            removePersonalInfo(userInfoEntities[0]) {
                with(userRepo) {
                    transaction.setUserPersonalDetails(
                        "",
                        "",
                        "",
                        it,
                    )
                }
            }
            removePersonalInfo(userInfoEntities[1]) {
                with(userGameProgressRepo) { transaction.setUserPersonalDetails(it, "") }
            }
            removePersonalInfo(userDataEntities[0]) {
                with(taskResponsesRepo) { transaction.setUserPersonalDetails(it, "") }
            }
            removePersonalInfo(userDataEntities[1]) {
                with(reminderRepo) { transaction.setUserPersonalDetails(it, "") }
            }

            Timber.tag("Deleter").d("deleter finished")
        }
    }
}
