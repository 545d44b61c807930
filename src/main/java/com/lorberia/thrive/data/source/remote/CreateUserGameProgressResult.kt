package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress

// Wraps the first document of the query as a successful result
private fun createResult(query: QuerySnapshot) : Result.Success<UserGameProgress> {
    // Throws NoSuchElementException when the query returned no documents, and the !! throws if the
    // document maps to null.
    return Result.success(query.documents.first().toObject(UserGameProgress::class.java)!!)
}
