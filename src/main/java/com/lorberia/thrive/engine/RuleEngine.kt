package com.lorberia.thrive.engine

import javax.inject.Inject
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.AtomSuccess
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.engine.common.RuleCriteria
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.domain.model.Event
import com.lorberia.thrive.engine.domain.model.Rule
import com.lorberia.thrive.engine.domain.model.RuleStatus
import com.lorberia.thrive.engine.domain.model.UserRule
import com.lorberia.thrive.engine.domain.model.isRuleRelatedToRank
import com.lorberia.thrive.engine.domain.usecase.RuleService
import com.lorberia.thrive.engine.domain.usecase.UserRuleService
import com.lorberia.thrive.helpers.FirebaseConfigManager

/** Holds the rules and the user's rules and evaluates events against them. */
class RuleEngine @Inject constructor() {
    @Inject lateinit var ruleService: RuleService
    @Inject lateinit var userRuleService: UserRuleService
    @Inject lateinit var configManager: FirebaseConfigManager
    /** rules map for quick search */
    val rules: ArrayList<Rule> = ArrayList()
    /** local model for user active on going rule data map for quick search */
    var userRules: ArrayList<UserRule?> = ArrayList()
    /** user rules which are triggered */
    val triggeredUserRules = HashSet<UserRule?>()
    /** log tag */
    val _CLASS = "RuleEngine"

    /**
     * Removes the rules of triggered user rules and returns the id of the first rule
     * whose criteria the event meets, or an empty string.
     */
    fun process(event: Event, model: BaseTaskModel): String {
        // Rules of user rules already triggered are removed before every evaluation, so a shown
        // rule cannot match again.
        for (userRule in triggeredUserRules) {
            if (userRule != null) removeRule(userRule)
        }
        // Rules are checked in list order and the first match wins, so load order decides
        // priority.
        for (rule in rules) {
            if (RuleCriteria(rule.expression).isMet(event.events, model)) {
                return rule.id!!
            }
        }
        return ""
    }

    /** Finds a rule by its id, ignoring case. */
    fun findRuleById(ruleID: String): Rule? {
        return rules.find {
            // Comparison ignores case; a null rule id never matches.
            ruleID.equals(it.id, true)
        }
    }

    /** Finds a user rule by its id, ignoring case. */
    fun findUserRuleById(userRuleID: String?): UserRule? {
        return userRules.find {
            // A null entry in userRules matches only when userRuleID is also null.
            it?.id.equals(userRuleID, true)
        }
    }

    /** Loads the user rules of the given user. */
    fun loadData(uid: String) {
        userRuleService.getUserRules(uid)
            .addOnSuccessListener { loadedUserRules ->
                userRules = ArrayList(loadedUserRules)
            }
    }

    /** Updates the status of the user rule and drops its rule once done. */
    fun updateRuleStatus(targetID: String, status: RuleStatus, userRuleID: String): Task<Any> {
        val responseTask: Task<Any> = Task()
        userRuleService.updateUserRuleStatus(userRuleID, status)
            .addOnSuccessListener {
                val userRule = findUserRuleById(userRuleID)
                if (userRule != null)
                    removeRule(userRule)
                responseTask.onSuccess(AtomSuccess.DATA_UPDATION_SUCCESS)
            }
            .addOnFailureListener { responseTask.onError(AtomException.ParsingError("Error updating User Rule status data")) }

        return responseTask
    }

    /** Removes the first non-rank rule belonging to the given user rule. */
    fun removeRule(userRule: UserRule) {
        // Rank-related rules are never removed, so they stay eligible however often their user
        // rules are triggered or completed.
        rules.find { rule ->
            !rule.isRuleRelatedToRank() && userRule.ruleId.equals(rule.id, true)
        }?.also {
            rules.remove(it)
        }

    }

    /** Fetches rules from remote source */
    fun loadAsync() {
        // Rules are requested only after remote config is activated; a failed fetch leaves rules
        // empty, so the next init repeats first-start loading.
        val task = configManager.remoteConfig.fetchAndActivate()
        task.addOnSuccessListener {
            ruleService.getAllRule()
                .addOnSuccessListener { loadedRules -> rules.addAll(loadedRules) }
                .addOnFailureListener { }
        }

    }
}
