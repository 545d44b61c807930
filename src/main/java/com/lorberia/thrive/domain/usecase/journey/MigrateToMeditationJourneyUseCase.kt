/*
 * Migrates a user's article journey enrolments to the matching meditation journeys inside a
 * Firestore transaction, then makes the meditation journey that matches the active article journey
 * active. The body loads the user and their enrolments and stops early when article and meditation
 * enrolment counts already match. Otherwise it fetches the active article journey and all
 * meditation journeys at the same time. It builds one new entity for each meditation journey that
 * has an article enrolment but no meditation enrolment, writes them through the repo, then calls
 * setActive.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.repository.UserRepo
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetAllUserJourneysUseCase
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull

/**
 * The Boolean result is false when the user can't be loaded, the write fails or setActive returns
 * no data, and true when there is nothing to migrate.
 */
class MigrateToMeditationJourneyUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    private val repo: UserJourneysRepo,
    private val userRepo: UserRepo,
    private val getUserUseCase: GetUserUseCase,
    private val getAllUserJourneysUseCase: GetAllUserJourneysUseCase,
    private val getJourneyByIdUseCase: GetJourneyByIdUseCase,
    private val getAllAvailableJourneysUseCase: GetAllAvailableJourneysUseCase,
    private val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
) : FirebaseTransactionUseCase<Boolean, MigrateToMeditationJourneyUseCase.Params>(coroutineDispatcher) {

    /**
     * Declared on Transaction so the repo write below can use the same transaction as its
     * receiver.
     */
    override suspend fun Transaction.runTransaction(
        parameters: Params
    ) = coroutineScope {
        // A supplied userModel skips the lookup. Otherwise the current auth uid is used, a
        // no-internet failure is passed to the application handler, and any failure ends the
        // transaction with false.
        val user = parameters.userModel
            ?: getUserUseCase(
                GetUserUseCase.Params(
                    FirebaseAuth.getInstance().currentUser?.uid.toString()
                )
            )
                .also { result ->
                    if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    }
                }
                .dataOrNull() ?: return@coroutineScope false
        // Reads the active ARTICLE entry from the user's active map, and its value is used as a
        // journey id.
        val activeArticleJourneyId = user.active[JourneyTypeModel.ARTICLE()].toString()
        val userJourneys = getAllUserJourneysUseCase(
            GetAllUserJourneysUseCase.Params()
        )
            .also { result ->
                if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleException(AtomException.NoInternetException)
                }
            }
            .dataOrNull() ?: return@coroutineScope true
        val articleUserJourneys = userJourneys.filter { it.type == "ARTICLE" }
        val meditationUserJourneys = userJourneys.filter { it.type == "MEDITATION" }
        // Equal counts are taken as already migrated, so 3 article and 3 meditation enrolments
        // return true with no write, whatever journeys they point to.
        if (articleUserJourneys.size == meditationUserJourneys.size) return@coroutineScope true

        // Both lookups run concurrently in this coroutineScope, so an exception in either one
        // cancels the scope and fails the transaction.
        val articleJourney = async {
            // first result that is no longer loading
            val result = getJourneyByIdUseCase.invokeWithFlow(
                GetJourneyByIdUseCase.Params(activeArticleJourneyId)
            ).firstOrNull { it !is Result.Loading }
                ?: throw Exception(
                    "Flow<Result<JourneysModel>>.consumeFirst() returned null for ${JourneysModel::class.simpleName}"
                )
            // A non-Loading result that holds no data throws IllegalArgumentException here.
            requireNotNull(result.dataOrNull())
        }
        val meditationJourneys = async {
            val result = getAllAvailableJourneysUseCase.invokeWithFlow(GetAllAvailableJourneysUseCase.Params(Any()))
                .firstOrNull { it !is Result.Loading }
                ?: throw Exception(
                    "Flow<Result<${List::class.java.simpleName}>>.consumeFirst() returned null for ${List::class.simpleName}"
                )
            requireNotNull(result.dataOrNull())
                .filter { it.type == "MEDITATION" }
        }
        // Throws NoSuchElementException when no meditation journey shares the active article
        // journey's commonJourneyId.
        val meditationJourney = meditationJourneys.await().first {
            it.commonJourneyId == articleJourney.await().commonJourneyId
        }

        // Keeps meditation journeys whose commonJourneyId matches an article enrolment but no
        // meditation enrolment.
        val newEntitiesDeferred =
            meditationJourneys.await().filter { m ->
                meditationUserJourneys.find { it.commonJourneyId == m.commonJourneyId } == null &&
                        articleUserJourneys.find { it.commonJourneyId == m.commonJourneyId } != null
            }.map { journey ->
                async {
                    // Each new enrolment starts at the section with rank 1 of its meditation
                    // journey, and these lookups also run concurrently.
                    val sectionResult = getJourneySectionByRankUseCase.invokeWithFlow(
                        GetJourneySectionByRankUseCase.Params(journey.id.toString(), 1)
                    )
                        .firstOrNull {
                            it !is Result.Loading
                        }
                        ?: throw Exception(
                            "Flow<Result<JourneysSectionModel>>.consumeFirst() returned null for ${JourneysSectionModel::class.simpleName}"
                        )
                    UserJourneyEntity.createNewEntity(
                        uid = user.uid,
                        journey = journey,
                        journeySection = requireNotNull(sectionResult.dataOrNull())
                    )
                }
            }
        // A failed write returns false before the active journey is changed. Otherwise the
        // setActive outcome decides the returned Boolean.
        val newEntities = newEntitiesDeferred.awaitAll()
        // with(repo) brings the repo's Transaction extension into scope, and this@runTransaction
        // passes the current transaction to it.
        if (with(repo) { this@runTransaction.migrateToMeditationJourneys(newEntities) } is Result.Failure) {
            return@coroutineScope false
        }
        // user.id!! throws when the user model has no id.
        return@coroutineScope userRepo.setActive(
            JourneyTypeModel.PrimaryHabitJourney.MEDITATION,
            meditationJourney.id.toString(),
            user.id!!
        ).dataOrNull() != null
    }

    /**
     * Leaving userModel null makes the use case look the user up by the signed-in uid.
     */
    data class Params(
        val userModel: UserModel? = null
    ) : BaseUseCase.Parameters()
}
