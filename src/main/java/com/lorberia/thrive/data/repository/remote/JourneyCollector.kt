/*
 * Reconciles a freshly received journey list with local storage, then refreshes the sections of
 * those journeys. On a successful result it compares each journey's remote version with the stored
 * one and saves the journeys. It then fetches sections concurrently, but only for journeys that
 * are forced, newer remotely, or whose saved sections look incomplete. Once those fetches have
 * been awaited, it records the refresh in SharedPrefManager. Failures are only printed, and
 * loading states are ignored; all work runs on the supplied dispatcher.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.store.SharedPrefManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * Receives each Result in the order the collected flow emits it, and uses the repository's local
 * and remote data sources.
 */
private class JourneyCollector(
    private val dispatcher: CoroutineContext,
    private val repo: JourneyRepoImpl
) : FlowCollector<Result<List<JourneysEntity>>> {
    override suspend fun emit(value: Result<List<JourneysEntity>>) {
        when (value) {
            is Result.Success -> {
                withContext(dispatcher) {

                    // Maps each journey id to its remote version; if an id appears twice, the last
                    // entry wins.
                    val remoteRevisions =
                        value.data.associate { it.id to it.journeyVersion }

                    // A failed or empty local read yields an empty map, so every remote journey
                    // then counts as changed.
                    val localRevisions =
                        repo.localDataSource.getAllActiveJourneys()
                            .firstSuccessOrFailure()
                            .dataOrNull()
                            ?.associate { it.id to it.journeyVersion }
                            ?: emptyMap()

                    // Example: remote version 3 against local 2 gives true; a journey absent
                    // locally is compared with 0, so version 1 gives true; equal versions give
                    // false.
                    val changedJourneys =
                        remoteRevisions.mapValues { (id, remoteRevisionVersion) ->
                            val localRevisionVersion = localRevisions[id] ?: 0L

                            remoteRevisionVersion > localRevisionVersion
                        }


                    // Versions must be read before this save, because afterwards the local
                    // versions would equal the remote ones and no journey would look changed.
                    repo.localDataSource.saveJourneys(journeys = value.data)


                    // supervisorScope keeps one failing section fetch from cancelling its sibling
                    // fetches.
                    supervisorScope {
                        buildList {
                            value.data.forEach {
                                // The force flag is read once per journey; a null result from this
                                // block means no fetch is started for that journey.
                                val deferred = SharedPrefManager
                                    .getInstance()
                                    .isJourneySectionForcedUpdate()
                                    .let { forceUpdate ->

                                        val journeyChanged =
                                            changedJourneys[it.id] ?: true

                                        // Unforced, unchanged journeys are refetched only while their saved sections are incomplete
                                        if (!forceUpdate && !journeyChanged) {
                                            // Complete means the saved section count equals
                                            // duration and duration is nonzero. With duration 5,
                                            // five saved sections skip the fetch and four trigger
                                            // a refetch; duration 0 always refetches. A journey
                                            // with a null id is skipped here.
                                            val sectionsComplete =
                                                (it.id
                                                    ?: return@let null).let { id ->
                                                    repo.localDataSource.getSavedSectionCount(
                                                        id
                                                    ) == it.duration
                                                }.and(
                                                    it.duration != 0
                                                )

                                            if (sectionsComplete) {
                                                return@let null
                                            }
                                        }

                                        // Forced or changed journeys reach this point regardless
                                        // of their saved count; a null id here throws inside the
                                        // async child.
                                        async {

                                            val remote =
                                                repo.remoteDataSource.getAllSections(
                                                    journeyId = it.id
                                                        ?: throw IllegalArgumentException(
                                                            "Required value was null."
                                                        )
                                                )

                                            when (remote) {
                                                is Result.Success -> {
                                                    // Sections are stored only on success; failure and
                                                    // loading results are returned without touching
                                                    // local storage.
                                                    repo.localDataSource.saveJourneySections(
                                                        sections = remote.data,
                                                        journeyId = it.id
                                                            ?: throw IllegalArgumentException(
                                                                "Required value was null."
                                                            )
                                                    )
                                                    remote
                                                }

                                                is Result.Failure -> remote

                                                is Result.Loading.FromNetwork -> {
                                                    // Network loading is rebuilt with its cache-fetch
                                                    // flag kept, while cache loading is rebuilt with no
                                                    // data.
                                                    Result.loadingFromNetwork(
                                                        remote.isCacheFetchSuccessful
                                                    )
                                                }

                                                is Result.Loading.FromCache -> {
                                                    Result.loadingFromCache()
                                                }
                                            }
                                        }
                                    }
                                deferred?.let {
                                    add(it)
                                }
                            }
                        }.awaitAll()
                        // Reached only after awaitAll returns, so every started fetch has
                        // finished; if a fetch failed, awaitAll rethrows its exception and neither
                        // flag is updated.
                        SharedPrefManager.getInstance()
                            .updateSectionUpdateStatus()
                        SharedPrefManager.getInstance()
                            .markLocalDataFetched(SharedPrefManager.LocalDataSource.JOURNEYS)
                    }


                }
            }

            is Result.Failure -> {
                withContext(dispatcher) {
                    // A failed journey result leaves local data and both SharedPrefManager flags
                    // unchanged.
                    value.exception.printStackTrace()
                }
            }

            is Result.Loading -> {
                // Loading results cause no work.
                withContext(dispatcher) {
                }
            }
        }
    }
}
