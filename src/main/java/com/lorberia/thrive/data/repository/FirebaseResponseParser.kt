/*
 * Turns Firestore snapshots into instances of the model class given to the constructor, and copies
 * each snapshot's document id onto the model's id. The list and query overloads convert each
 * document through the single-document overload, so every document is parsed and given its id on
 * its own. The remaining methods convert models by writing them to JSON with Moshi and reading
 * that JSON back as a map, a list or the model type.
 */
package com.lorberia.thrive.data.repository

import com.google.common.reflect.TypeToken
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.BaseModel
import java.lang.reflect.Type
import java.util.Collections

class FirebaseResponseParser<M: BaseModel>(val responseModelType: Class<M>) {
    val moshiConverter: MoshiConverter = MoshiConverter.getInstance()

    /**
     * Firestore's toObject returns null for a document that does not exist, so in that case no id
     * is set and null is returned.
     */
    fun parseResponse(documentSnapshot: DocumentSnapshot): M? {
        return documentSnapshot.toObject(responseModelType).also {
            it?.let { setDocumentID(documentSnapshot, it) }
        }
    }

    /**
     * A query result document always exists, so toObject gives a non-null model here.
     */
    fun parseResponse(queryDocumentSnapshot: QueryDocumentSnapshot): M {
        return queryDocumentSnapshot.toObject(responseModelType).also {
            setDocumentID(queryDocumentSnapshot, it)
        }
    }

    fun parseResponse(querySnapshot: QuerySnapshot): List<M> {
        return parseResponse(querySnapshot.documents)
    }

    /**
     * An empty input gives an empty list. Documents that parse to null are skipped, so the result
     * can be shorter than the input.
     */
    fun parseResponse(documentSnapshots: List<DocumentSnapshot>): List<M> {
        return arrayListOf<M>().also {
            if (!Utils.isNullOrEmptyList(documentSnapshots))
                for (documentSnapshot in documentSnapshots)
                    parseResponse(documentSnapshot)?.let {
                        setDocumentID(documentSnapshot, it)
                        it
                    }?.let { model ->
                        it.add(model)
                    }
        }
    }

    private fun setDocumentID(documentSnapshot: DocumentSnapshot, result: M?) {
        result?.id = documentSnapshot.id
    }

    private fun setDocumentID(queryDocumentSnapshot: QueryDocumentSnapshot, result: M?) {
        result?.id = queryDocumentSnapshot.id
    }

    /**
     * Writes the model to JSON with the adapter for the constructor's class, then reads it back as
     * a map of field name to value, wrapped in an unmodifiable view.
     */
    fun parseObjectToMap(firebaseBaseModel: M): MutableMap<String, Any> {
        val type: Type = object : TypeToken<Map<String, Any>>() {}.type //Type object

        return HashMap<String, Any>().let {
            val mapJson = MoshiConverter.getInstance().moshi.adapter(responseModelType).toJson(firebaseBaseModel)
            Collections.unmodifiableMap(moshiConverter.convertFromJson<Map<String, Any>>(mapJson, type)) as MutableMap<String, Any>
        }
    }

    /**
     * Writes the list to JSON and reads it back as the type passed in, so each element is rebuilt
     * as another class with matching JSON field names.
     */
    fun <T> listConversion(entity: List<M>?, type: Type): List<T> {
        val json: String = moshiConverter.moshi.adapter(List::class.java).toJson(entity)
        return moshiConverter.convertFromJson<List<T>>(json, type)
    }

    /**
     * T is reified so T::class.java can choose an adapter at the call site. The JSON is then read
     * as M, matching fields by name.
     */
    inline fun <reified T : Any> domainToEntity(entity: T): M {
        val json: String = moshiConverter.moshi.adapter(T::class.java).toJson(entity)
        return moshiConverter.convertFromJson<M>(json, responseModelType)
    }
}
