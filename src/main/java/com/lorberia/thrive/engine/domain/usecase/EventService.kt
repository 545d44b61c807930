/*
 * Wraps the event repository to create, fetch by uid and update Event records. To create one, it
 * builds an Event from a uid, gives it a fresh id from Utils.generateUuid and hands it to the
 * repository's create. Fetching and updating delegate straight through and return the repository's
 * Task unchanged.
 */
package com.lorberia.thrive.engine.domain.usecase

import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.repository.EventRepository
import com.lorberia.thrive.engine.domain.model.Event
import com.lorberia.thrive.engine.domain.repository.IEventRepository
import com.lorberia.thrive.helpers.Utils

import javax.inject.Inject

class EventService @Inject constructor(
    eventRepository: EventRepository
) {

    /**
     * Held as the interface type, so only IEventRepository methods are reachable from here.
     */
    private val eventRepository: IEventRepository = eventRepository

    companion object {
        const val MEDITATION = "MEDITATION"
        const val ARTICLE = "ARTICLE"
    }

    fun createEventData(uid: String) : Task<Event> {
        val eventData = Event(uid = uid)
        eventData.id = Utils.generateUuid()
        return eventRepository.create(eventData)
    }

    fun getEventDataByUID(uid: String) : Task<Event> {
        return eventRepository.getByUID(uid)
    }

    fun updateEventData(entity: Event) : Task<Event> {
        return eventRepository.update(entity)
    }
}
