/*
 * Rule repository on the generic CRUD contract with String keys.
 */
package com.lorberia.thrive.engine.domain.repository

import com.lorberia.thrive.engine.domain.model.Rule

interface IRuleRepository : BaseRepository<Rule, String>
