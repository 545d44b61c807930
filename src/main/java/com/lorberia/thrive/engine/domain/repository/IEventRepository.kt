/*
 * Event repository keyed by String that adds a lookup of one Event by uid.
 */
package com.lorberia.thrive.engine.domain.repository

import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.domain.model.Event

interface IEventRepository : BaseRepository<Event, String> {

    fun getByUID(uid: String) : Task<Event>
}
