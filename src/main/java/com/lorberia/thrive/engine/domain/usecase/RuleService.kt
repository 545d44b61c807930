/*
 * Exposes all stored rules by delegating to the rule repository's get and returning its Task of a
 * list unchanged.
 */
package com.lorberia.thrive.engine.domain.usecase

import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.repository.RuleRepository
import com.lorberia.thrive.engine.domain.model.Rule
import com.lorberia.thrive.engine.domain.repository.IRuleRepository

import javax.inject.Inject

class RuleService @Inject constructor(
    ruleRepository: RuleRepository
) {

    /**
     * Narrowed to the interface, so this class reaches the concrete repository only through the
     * CRUD contract.
     */
    private val ruleRepository: IRuleRepository = ruleRepository

    @SuppressWarnings("unused")
    fun getAllRule() : Task<List<Rule>> {
        return ruleRepository.get()
    }
}
