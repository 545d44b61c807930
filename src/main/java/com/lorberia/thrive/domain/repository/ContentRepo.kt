/*
 * Looks up Content by reference ID and optionally syncs content for task IDs; syncTasks throws
 * IllegalStateException unless overridden.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.content.Content

interface ContentRepo : BaseRepo {
    companion object {
        const val REFERENCE_ID = "referenceId"
    }

    suspend fun getContentByReferenceID(referenceID: String): Result<Content>

    suspend fun syncTasks(taskIds: List<String>): List<Content>{
        error("To be implemented by Implementation")
    }
}
