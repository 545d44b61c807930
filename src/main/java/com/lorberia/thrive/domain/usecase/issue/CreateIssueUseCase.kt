/*
 * Builds an issue entity from a domain model and passes it to IssueRepository.createIssue,
 * returning the repository's Result unchanged; the injected IO dispatcher goes to SuspendUseCase.
 */
package com.lorberia.thrive.domain.usecase.issue

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.issue.IssueEntity
import com.lorberia.thrive.domain.model.issue.IssueModel
import com.lorberia.thrive.domain.repository.IssueRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CreateIssueUseCase @Inject constructor(
    private val issueRepository: IssueRepository,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<IssueEntity, CreateIssueUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<IssueEntity> =
        issueRepository.createIssue(issueEntity = toIssueEntity(issueModel = parameters.issueModel))

    /**
     * Copies only uid and issueDescription, so a field added to either class is dropped unless
     * both mappers are updated.
     */
    private fun toIssueEntity(issueModel: IssueModel): IssueEntity = IssueEntity(
        uid = issueModel.uid,
        issueDescription = issueModel.issueDescription
    )

    /**
     * This reverse mapping is public and is not called by execute.
     */
    fun toIssueModel(issueEntity: IssueEntity): IssueModel = IssueModel(
        uid = issueEntity.uid,
        issueDescription = issueEntity.issueDescription
    )

    /**
     * Wraps the model so callers pass it as BaseUseCase parameters.
     */
    data class Params(val issueModel: IssueModel) : BaseUseCase.Parameters()

}
