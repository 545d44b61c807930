package com.lorberia.thrive.data.source.remote

/** Field names of the Firestore documents the remote data sources filter on. */
object CollectionConstants {
    const val FIELD_REFERENCE_ID_TYPE = "referenceType"
}
