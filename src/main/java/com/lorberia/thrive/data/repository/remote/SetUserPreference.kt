/*
 * Sends the preference key-value map for a document to the remote data source only.
 */
package com.lorberia.thrive.data.repository.remote

suspend fun UserRepoImpl.setUserPreference(userPreference: Map<String, String>, documentId: String) {
    remoteDataSource.setUserPreference(userPreference, documentId)
}
