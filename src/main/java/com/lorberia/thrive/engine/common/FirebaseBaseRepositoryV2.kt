/*
 * Runs Firestore reads and writes on the collection named by collectionRef and reports each
 * outcome through the project's Task. Subclasses supply that name and a parser that turns entities
 * into field maps for writes and snapshots into entities for reads. Each method makes a Task,
 * starts the asynchronous Firestore call and returns at once, and the Firestore callback later
 * completes the Task.
 */
package com.lorberia.thrive.engine.common

import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.models.BaseModel

@StabilityInferred(parameters = 0)
abstract class FirebaseBaseRepositoryV2<M : BaseEntity> {

    abstract val firebaseResponseParser: FirebaseResponseParser<M>

    val firebaseFirestore: FirebaseFirestore
        get() = FirebaseFirestore.getInstance()

    /**
     * Must be non-null before any method runs, because each one unwraps it with !! and throws a
     * NullPointerException otherwise.
     */
    abstract val collectionRef: String?

    fun firebaseCreate(firebaseBaseModel: M): Task<M> {
        val task = Task<M>()
        // set replaces the whole document keyed by the entity's id, which must be non-null, and on
        // success the Task receives the same entity that was passed in.
        firebaseFirestore.collection(collectionRef!!)
            .document(firebaseBaseModel.id!!).set(firebaseResponseParser.parseObjectToMap(firebaseBaseModel))
            .addOnSuccessListener { task.onSuccess(firebaseBaseModel) }
            .addOnFailureListener {
                task.onError(
                    it
                )
            }

        return task

    }

    fun firebaseCreate(firebaseBaseModel: BaseModel): Task<M> {
        val task = Task<M>()

        // The BaseModel is first converted to the parser's entity type through MoshiConverter, and
        // the cast is unchecked, so a mismatched type only fails later.
        val model =
            MoshiConverter.instance.convertToObj(firebaseBaseModel, firebaseResponseParser.responseModelType) as M
        firebaseFirestore.collection(collectionRef!!)
            .document(firebaseBaseModel.id!!).set(firebaseResponseParser.parseObjectToMap(model))
            .addOnSuccessListener { task.onSuccess(model) }
            .addOnFailureListener {
                task.onError(
                    it
                )
            }
        return task
    }


    fun firebaseUpdate(firebaseBaseModel: M): Task<M> {
        val task = Task<M>()

        // update changes only the mapped fields and reports failure through onError if the
        // document does not exist yet.
        firebaseFirestore.collection(collectionRef!!)
            .document(firebaseBaseModel.id!!)
            .update(firebaseResponseParser.parseObjectToMap(firebaseBaseModel))
            .addOnSuccessListener { task.onSuccess(firebaseBaseModel) }
            .addOnFailureListener { task.onError( it ) }

        return task
    }

    fun firebaseDelete(firebaseBaseModel: M): Task<M> {
        val task = Task<M>()

        return task
    }

    fun firebaseGetById(id: String): Task<M> {
        val task = Task<M>()

        firebaseFirestore.collection(collectionRef!!)
            .document(id)
            .get()
            .addOnSuccessListener {
                task.onSuccess(firebaseResponseParser.parseResponse(it))
            }
            .addOnFailureListener {
                task.onError(
                    it
                )
            }

        return task
    }

    fun firebaseGetAll(): Task<List<M>> {
        val task = Task<List<M>>()

        firebaseFirestore.collection(collectionRef!!)
            .get().addOnSuccessListener {
                task.onSuccess(
                    firebaseResponseParser.parseResponse(
                        it
                    )
                )
            }.addOnFailureListener {
                task.onError(
                    it
                )
            }

        return task
    }
}
