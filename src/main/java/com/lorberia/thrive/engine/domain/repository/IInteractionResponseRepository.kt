/*
 * Interaction response repository on the generic CRUD contract with String keys.
 */
package com.lorberia.thrive.engine.domain.repository

import com.lorberia.thrive.engine.domain.model.InteractionResponse

interface IInteractionResponseRepository : BaseRepository<InteractionResponse, String>
