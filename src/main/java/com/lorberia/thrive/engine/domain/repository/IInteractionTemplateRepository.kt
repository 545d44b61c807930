/*
 * Interaction template repository on the generic CRUD contract with String keys.
 */
package com.lorberia.thrive.engine.domain.repository

import com.lorberia.thrive.engine.domain.model.InteractionTemplate

interface IInteractionTemplateRepository : BaseRepository<InteractionTemplate, String>
