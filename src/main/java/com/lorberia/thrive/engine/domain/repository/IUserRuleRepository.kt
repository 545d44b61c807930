/*
 * User rule repository that extends the CRUD contract with single-field updates by rule id and
 * list queries by uid, optionally filtered by status.
 */
package com.lorberia.thrive.engine.domain.repository

import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.domain.model.UserRule

interface IUserRuleRepository : BaseRepository<UserRule, String> {

    /**
     * Status is a plain String here; UserRuleService passes RuleStatus.name.
     */
    fun updateUserRuleStatus(userRuleID: String, status: String) : Task<Void>

    fun updateUserRuleShown(userRuleID: String, shown: Boolean) : Task<Void>

    fun getByUID(uid: String) : Task<List<UserRule>>

    fun getByUIDAndStatus(uid: String, status: String) : Task<List<UserRule>>
}
