/*
 * Writes InteractionResponse records into the interactionResponse Firestore collection. create
 * converts the domain model to JSON with Moshi, reads it back as the parser's entity type, and
 * sends that to firebaseCreate. The returned Task completes when Firebase reports success or
 * failure, and on success it carries the stored entity mapped back to InteractionResponse.
 */
package com.lorberia.thrive.engine.data.repository

import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.engine.common.FirebaseBaseRepositoryV2
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.entity.InteractionResponseEntity
import com.lorberia.thrive.engine.domain.model.InteractionResponse
import com.lorberia.thrive.engine.domain.repository.IInteractionResponseRepository
import com.lorberia.thrive.models.BaseModel
import javax.inject.Inject

class InteractionResponseRepository @Inject constructor():
    FirebaseBaseRepositoryV2<InteractionResponseEntity>() , IInteractionResponseRepository{

    override val collectionRef: String = "interactionResponse"

    /**
     * The parser is built on first use and then reused, so create's two reads of it see the same
     * instance.
     */
    override val firebaseResponseParser :FirebaseResponseParser<InteractionResponseEntity> by lazy{
        FirebaseResponseParser(InteractionResponseEntity::class.java)
    }

    override fun create(entity: InteractionResponse): Task<InteractionResponse> {
        val task = Task<InteractionResponse>()
        val responseParser = firebaseResponseParser
        val moshiConverter = responseParser.moshiConverter
        // The domain model is turned into its entity form through a JSON round trip
        val json = responseParser.moshiConverter.moshi.adapter(InteractionResponse::class.java).toJson(entity)
        // The result of convertFromJson is read as BaseModel and then cast to BaseEntity. A
        // converted object that is not a BaseEntity throws ClassCastException here, before
        // anything is sent.
        firebaseCreate(moshiConverter.convertFromJson<BaseModel>(json, responseParser.responseModelType) as BaseEntity)
            .addOnSuccessListener { onCreateSuccess(task, it) }
            .addOnFailureListener { onCreateFailure(task, it) }
        return task
    }

    companion object {

        /**
         * The stored entity is mapped back to InteractionResponse, so callers receive the domain
         * type rather than the entity.
         */
        fun onCreateSuccess(task: Task<InteractionResponse>, entity: InteractionResponseEntity) {
            val interactionResponse = MoshiConverter.instance.convertToObj(entity, InteractionResponse::class)
            task.onSuccess(interactionResponse)
        }

        fun onCreateFailure(task: Task<InteractionResponse>, exception: Exception) {
            task.onError(exception)
        }
    }


}
