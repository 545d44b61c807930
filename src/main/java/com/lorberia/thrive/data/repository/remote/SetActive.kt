/*
 * Extension on UserRepoImpl that hands the journey type, document id and id to the remote data
 * source and returns nothing.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel

suspend fun UserRepoImpl.setActive(
    journeyTypeModel: JourneyTypeModel,
    documentId: String,
    id: String
) {
    remoteDataSource.setActive(journeyTypeModel, documentId, id)
}
