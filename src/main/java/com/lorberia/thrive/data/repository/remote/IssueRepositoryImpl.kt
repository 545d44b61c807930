/*
 * Creates issue records by passing each IssueEntity to the shared Firebase base repository's
 * create helper, which is configured here with the target collection name and an IssueEntity
 * parser.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.issue.IssueEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.IssueRepository
import javax.inject.Inject

class IssueRepositoryImpl @Inject constructor() : IssueRepository, FirebaseBaseRepository<IssueEntity> {
    override val collectionRef: String = "userIssues"
    /**
     * The parser is built on first access, not when the repository is constructed.
     */
    override val firebaseResponseParser: FirebaseResponseParser<IssueEntity> by lazy {
        FirebaseResponseParser(IssueEntity::class.java)
    }

    /**
     * The Result from firebaseCreate is returned unchanged.
     */
    override suspend fun createIssue(issueEntity: IssueEntity): Result<IssueEntity> = firebaseCreate(issueEntity)
}
