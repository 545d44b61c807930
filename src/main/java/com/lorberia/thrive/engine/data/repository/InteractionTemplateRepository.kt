/*
 * Reads interaction templates from the Firestore collection named templates, either one by id or
 * all at once. Each method returns a Task straight away, and the Firebase listeners complete it
 * through the companion helpers. A single entity is mapped to InteractionTemplate with the shared
 * MoshiConverter, while the full list goes through the parser's listConversion.
 */
package com.lorberia.thrive.engine.data.repository

import com.google.gson.reflect.TypeToken
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.engine.common.FirebaseBaseRepositoryV2
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.entity.InteractionTemplateEntity
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.domain.repository.IInteractionTemplateRepository
import javax.inject.Inject

class InteractionTemplateRepository @Inject constructor():
    FirebaseBaseRepositoryV2<InteractionTemplateEntity>(),IInteractionTemplateRepository {

    /**
     * This getter builds a new parser on each access; onGetAllSuccess reaches it through the
     * repository passed in.
     */
    override val firebaseResponseParser: FirebaseResponseParser<InteractionTemplateEntity>
        get() = FirebaseResponseParser(InteractionTemplateEntity::class.java)

    override val collectionRef: String = "templates"

    override fun getById(id: String): Task<InteractionTemplate> {
        val task = Task<InteractionTemplate>()
        firebaseGetById(id)
            .addOnSuccessListener {
                onGetByIdSuccess(task, it)
            }
            .addOnFailureListener {
                onGetByIdFailure(task, it)
            }

        return task
    }

    override fun get(): Task<List<InteractionTemplate>> {
        val task = Task<List<InteractionTemplate>>()
        firebaseGetAll()
            .addOnSuccessListener {
            // Inside this listener lambda, this is still the repository, which the helper needs
            // for its parser.
            InteractionTemplateRepository.onGetAllSuccess(task, this, it)
        }
            .addOnFailureListener {
            InteractionTemplateRepository.onGetAllFailure(task, it)
        }
        return task
    }

    companion object {

        fun onGetAllSuccess(task: Task<List<InteractionTemplate>>,
                            interactionTemplateRepository: InteractionTemplateRepository,
                            data: List<*>) {
            // The anonymous TypeToken keeps List<InteractionTemplate> at runtime, so
            // listConversion knows the target element type.
            val type = object : TypeToken<List<InteractionTemplate>>() {}.type
            val interactionTemplateList = interactionTemplateRepository.firebaseResponseParser.listConversion<InteractionTemplate>(
                entity = data as List<InteractionTemplateEntity>,
                type = type
            )

            task.onSuccess(interactionTemplateList)
        }

        fun onGetAllFailure(task: Task<List<InteractionTemplate>>, exception: java.lang.Exception) {
            task.onError(exception)
        }



        /**
         * Used by getById: the entity returned by firebaseGetById is mapped to the domain type
         * before the task succeeds.
         */
        fun onGetByIdSuccess(task: Task<InteractionTemplate>, entity: InteractionTemplateEntity) {
            val interactionTemplate =
                MoshiConverter.instance.convertToObj(entity, InteractionTemplate::class)
            task.onSuccess(interactionTemplate)
        }

        fun onGetByIdFailure(task: Task<InteractionTemplate>, exception: java.lang.Exception) {
            task.onError(exception)
        }
    }
}
