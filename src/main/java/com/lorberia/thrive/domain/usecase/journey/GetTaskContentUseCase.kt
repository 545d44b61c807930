/*
 * Loads one content item by its reference ID through the content repository and returns it as a
 * single suspending result.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.orNoDocument
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.models.content.Content
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs only as a suspending call, since no flow form is defined here.
 */
class GetTaskContentUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    private val repo: ContentRepo
) : SuspendUseCase<Content, GetTaskContentUseCase.Params>(coroutineDispatcher) {
    override suspend fun execute(parameters: Params): Result<Content> {
        // A missing content document becomes a NoDocumentFound failure.
        return repo.getContentByReferenceID(parameters.referenceID).orNoDocument("content ${parameters.referenceID}")
    }

    /**
     * The reference ID is used both for the lookup and in the failure text when no document
     * exists.
     */
    data class Params(val referenceID: String) : BaseUseCase.Parameters()
}
