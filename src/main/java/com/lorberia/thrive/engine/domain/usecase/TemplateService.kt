/*
 * Gives read access to interaction templates. It delegates either a full listing or a single
 * lookup by String id to the template repository and returns the repository's Task without
 * transforming it.
 */
package com.lorberia.thrive.engine.domain.usecase

import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.repository.InteractionTemplateRepository
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.domain.repository.IInteractionTemplateRepository

import javax.inject.Inject

class TemplateService @Inject constructor(
    interactionTemplateRepository: InteractionTemplateRepository
) {

    /**
     * The injected concrete repository is used only through this interface-typed reference.
     */
    private val interactionTemplateRepository: IInteractionTemplateRepository = interactionTemplateRepository

    fun getAllTemplates() : Task<List<InteractionTemplate>> {
        return interactionTemplateRepository.get()
    }

    fun getTemplateById(id: String) : Task<InteractionTemplate> {
        return interactionTemplateRepository.getById(id)
    }
}
