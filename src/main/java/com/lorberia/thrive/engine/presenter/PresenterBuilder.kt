package com.lorberia.thrive.engine.presenter

import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.domain.usecase.TemplateService
import javax.inject.Inject
import timber.log.Timber

/**
 * Keeps the interaction templates the presenters are built from. The templates are loaded through
 * the injected [templateService]; until they arrive (or when loading fails) the list stays empty and
 * [find] returns null, so no interaction is shown.
 */
class PresenterBuilder @Inject constructor() {
    var templates: List<InteractionTemplate> = emptyList()
    @Inject lateinit var templateService: TemplateService

    /** Replaces [templates] with the stored templates once they arrive (no-op until injected). */
    fun loadTemplatesFromRemote() {
        if (!::templateService.isInitialized) return
        templateService.getAllTemplates()
            .addOnSuccessListener { loaded -> templates = loaded }
            .addOnFailureListener { Timber.e(it) }
    }

    /** The template shown for a rule target, or null when none is loaded for it. */
    fun find(targetId: String?): InteractionTemplate? = templates.firstOrNull { it.targetID == targetId }
}
