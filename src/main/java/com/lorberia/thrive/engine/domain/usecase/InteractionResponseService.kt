/*
 * Persists interaction responses. The caller's object gets a new id from Utils.generateUuid and is
 * then passed to the repository's create, whose Task is returned as is.
 */
package com.lorberia.thrive.engine.domain.usecase

import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.repository.InteractionResponseRepository
import com.lorberia.thrive.engine.domain.model.InteractionResponse
import com.lorberia.thrive.engine.domain.repository.IInteractionResponseRepository
import com.lorberia.thrive.helpers.Utils

import javax.inject.Inject

class InteractionResponseService @Inject constructor(
    interactionResponseRepository: InteractionResponseRepository
) {

    private val interactionResponseRepository: IInteractionResponseRepository = interactionResponseRepository

    fun createInteractionResponse(interactionResponse: InteractionResponse) : Task<InteractionResponse> {
        // This mutates the object passed in and overwrites any id the caller had already set.
        interactionResponse.id = Utils.generateUuid()
        return interactionResponseRepository.create(interactionResponse)
    }
}
