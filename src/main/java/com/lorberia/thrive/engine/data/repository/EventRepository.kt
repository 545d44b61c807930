/*
 * Stores Event records in the Firestore collection named events and maps each stored entity back
 * to the Event domain model. Each public method creates a Task, starts a Firebase call, and
 * returns the Task at once. The success or failure listener later completes it, through a
 * companion helper or inline. create passes the Event straight to firebaseCreate, while update
 * first converts it to the entity type by a JSON round trip.
 */
package com.lorberia.thrive.engine.data.repository

import com.google.gson.reflect.TypeToken
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.engine.common.FirebaseBaseRepositoryV2
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.entity.EventEntity
import com.lorberia.thrive.engine.domain.model.Event
import com.lorberia.thrive.engine.domain.repository.IEventRepository
import com.lorberia.thrive.models.BaseModel
import javax.inject.Inject

class EventRepository @Inject constructor(): FirebaseBaseRepositoryV2<EventEntity>(), IEventRepository {

    override val collectionRef: String = "events"

    override fun create(entity: Event): Task<Event> {
        val task = Task<Event>()
        firebaseCreate(entity)
            .addOnSuccessListener { onCreateSuccess(task, it) }
            .addOnFailureListener { onCreateFailure(task, it) }
        return task
    }

    override fun update(entity: Event): Task<Event> {
        val task = Task<Event>()
        // firebaseResponseParser builds a new parser on every access, so it is read once here and
        // reused.
        val responseParser = firebaseResponseParser
        val moshiConverter = responseParser.moshiConverter
        // The domain model is turned into its entity form through a JSON round trip
        val json = responseParser.moshiConverter.moshi.adapter(Event::class.java).toJson(entity)
         // The JSON is read back as the parser's entity type before any update is sent.
         firebaseUpdate(moshiConverter.convertFromJson(json, responseParser.responseModelType))
            .addOnSuccessListener { onUpdateSuccess(task, it) }
            .addOnFailureListener { onUpdateFailure(task, it) }
        return task
    }

    override fun getByUID(uid: String): Task<Event> {
        val task = Task<Event>()
         // Only the first document with a matching uid is fetched. When there is none, the task
         // fails with InvalidReqException instead of succeeding with null.
         firebaseFirestore.collection(collectionRef).whereEqualTo("uid", uid).limit(1L).get()
             .addOnSuccessListener {querySnapshot->
             val parsedResponse = firebaseResponseParser.parseResponse(querySnapshot)
             // The anonymous TypeToken keeps the List<Event> element type at runtime for
             // listConversion.
             val type = object : TypeToken<List<Event>>() {}.type
             val eventList = firebaseResponseParser.listConversion<Event>(
                 entity = parsedResponse,
                 type = type
             )
             when {
                    eventList.isEmpty() -> {
                        task.onError(AtomException.InvalidReqException("Empty Data"))
                    }
                    else -> task.onSuccess(eventList[0])
             }
        }
        .addOnFailureListener { e ->
            task.onError(e)
        }

        return task
    }

    companion object {
        /**
         * The companion helpers hold no repository state. Each maps the entity back to Event with
         * the shared MoshiConverter and then completes the task.
         */
        fun onCreateSuccess(task: Task<Event>, entity: EventEntity) {
            val event = MoshiConverter.instance.convertToObj(entity, Event::class)
            task.onSuccess(event)
        }

        fun onCreateFailure(task: Task<Event>, exception: Exception) {
            task.onError(exception)
        }

        fun onUpdateSuccess(task: Task<Event>, entity: EventEntity) {
            val event = MoshiConverter.instance.convertToObj(entity, Event::class)
            task.onSuccess(event)
        }

        fun onUpdateFailure(task: Task<Event>, exception: Exception) {
            task.onError(exception)
        }
    }

    override val firebaseResponseParser: FirebaseResponseParser<EventEntity>
        get() = FirebaseResponseParser(EventEntity::class.java)
}
