package com.lorberia.thrive.engine.presenter

import com.lorberia.thrive.engine.domain.usecase.TemplateService

/**
 * Holds optional templates and service; both start null and are set by callers.
 */
class PresenterBuilder {
    var templates: List<TemplateData>? = null
    var templateService: TemplateService? = null

}
