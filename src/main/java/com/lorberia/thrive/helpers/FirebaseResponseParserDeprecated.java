/*
 * Converts Firestore snapshots into BaseModel objects. parseDocument maps a single document and
 * copies its document id onto the model. parseDocuments runs parseDocument over each document in a
 * query result and collects the models in order. The other static methods forward their arguments
 * unchanged to one of these two, so their results differ only by argument type.
 */
package com.lorberia.thrive.helpers;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.lorberia.thrive.models.BaseModel;

import java.util.ArrayList;

/**
 * Helpers to parse responses from Firebase into BaseModel instances, setting each model's id
 * from its document.
 */
public class FirebaseResponseParserDeprecated {
    /**
     * Returns null when the snapshot is null or has no data; otherwise converts it to mclass and
     * sets the id from the document id.
     */
    public static BaseModel parseDocument(DocumentSnapshot snapshot, final Class mclass) {
        BaseModel model = null;
        // A null snapshot, or one whose data map is null because the document does not exist,
        // yields null instead of a model.
        if (!(snapshot == null || snapshot.getData() == null)) {
            // toObject maps the stored fields onto mclass; the cast throws ClassCastException
            // unless mclass extends BaseModel.
            model = (BaseModel) snapshot.toObject(mclass);
            // The id comes from the snapshot's document id, not from the mapped fields.
            model.setId(snapshot.getId());
        }
        return model;
    }

    public static ArrayList parseDocuments(QuerySnapshot document, final Class mClass) {
        // Copies the query's documents into a new list before the emptiness check.
        ArrayList<DocumentSnapshot> snapshotList = new ArrayList<>(document.getDocuments());
        // When Utils.isNullOrEmptyList reports the list as empty, the method returns null rather
        // than an empty list, so callers must check for null.
        if (!Utils.isNullOrEmptyList(snapshotList)) {
            BaseModel model;
            ArrayList<BaseModel> baseResponseArrayList = new ArrayList<>();
            for (DocumentSnapshot snapshot : snapshotList) {
                model = parseDocument(snapshot, mClass);
                model.setId(snapshot.getId());
                baseResponseArrayList.add(model);
            }
            return baseResponseArrayList;
        }
        return null;
    }

    /* The parsers above under the other names callers use. */
    public static BaseModel toModel(DocumentSnapshot snapshot, final Class mClass) {
        return parseDocument(snapshot, mClass);
    }

    public static BaseModel getEntityFromSnapshot(DocumentSnapshot snapshot, final Class mClass) {
        return parseDocument(snapshot, mClass);
    }

    public static BaseModel parseResponse(DocumentSnapshot snapshot, final Class mClass) {
        return parseDocument(snapshot, mClass);
    }

    /**
     * Overloads parseResponse by argument type: a QuerySnapshot gives a list of models, and a
     * DocumentSnapshot gives a single model.
     */
    public static ArrayList parseResponse(QuerySnapshot documents, final Class mClass) {
        return parseDocuments(documents, mClass);
    }

    public static ArrayList parseQuerySnapshot(QuerySnapshot documents, final Class mClass) {
        return parseDocuments(documents, mClass);
    }

    public static ArrayList parseList(QuerySnapshot documents, final Class mClass) {
        return parseDocuments(documents, mClass);
    }

    public static ArrayList toModelList(QuerySnapshot documents, final Class mClass) {
        return parseDocuments(documents, mClass);
    }

    public static ArrayList getListFromDocuments(QuerySnapshot documents, final Class mClass) {
        return parseDocuments(documents, mClass);
    }
}
