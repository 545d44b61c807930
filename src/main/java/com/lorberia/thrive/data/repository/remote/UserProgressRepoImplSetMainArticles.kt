/*
 * Passes a user's main-articles count for one offset to the remote source only.
 */
package com.lorberia.thrive.data.repository.remote

suspend fun UserProgressRepoImpl.setMainArticles(uid: String, offset: Int, articles: Int) {
    remoteDataSource.setMainArticles(uid, offset, articles)
}
