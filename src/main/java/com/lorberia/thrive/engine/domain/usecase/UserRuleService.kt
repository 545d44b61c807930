/*
 * Sits between callers and the user rule repository for a given uid's rules. Before any RuleStatus
 * reaches the repository, it is converted to its name string, because the repository takes status
 * as a String. New rules get their id from Utils.generateUniqueId, whereas the event and response
 * services use generateUuid.
 */
package com.lorberia.thrive.engine.domain.usecase

import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.repository.UserRuleRepository
import com.lorberia.thrive.engine.domain.model.RuleStatus
import com.lorberia.thrive.engine.domain.model.UserRule
import com.lorberia.thrive.engine.domain.repository.IUserRuleRepository
import com.lorberia.thrive.helpers.Utils

import javax.inject.Inject

class UserRuleService @Inject constructor(
    userRuleRepository: UserRuleRepository
) {

    private val userRuleRepository: IUserRuleRepository = userRuleRepository

    fun getUserRules(uid: String): Task<List<UserRule>> {
        return userRuleRepository.getByUID(uid)
    }

    fun getUserRules(uid: String, status: RuleStatus): Task<List<UserRule>> {
        return userRuleRepository.getByUIDAndStatus(uid, status.name)
    }

    fun createUserRule(userRule: UserRule): Task<UserRule> {
        // This is set on the caller's object and replaces any existing id before create runs.
        userRule.id = Utils.generateUniqueId()
        return userRuleRepository.create(userRule)
    }

    fun updateUserRuleShown(userRuleID: String, shown: Boolean): Task<Void> {
        return userRuleRepository.updateUserRuleShown(userRuleID, shown)
    }

    fun updateUserRuleStatus(userRuleID: String, ruleStatus: RuleStatus): Task<Void> {
        return userRuleRepository.updateUserRuleStatus(userRuleID, ruleStatus.name)
    }
}
