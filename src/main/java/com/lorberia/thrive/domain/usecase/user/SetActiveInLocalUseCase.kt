/*
 * As this use case's transaction body, reads the user's active map for the meditation and article
 * journey types and passes both ids, with the user's uid, to the repository's setActiveInLocal.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SetActiveInLocalUseCase @Inject constructor(
    private val userRepo: UserRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, SetActiveInLocalUseCase.Params>(coroutineDispatcher) {

    data class Params(val userModel: UserModel) : BaseUseCase.Parameters()

    override suspend fun Transaction.runTransaction(
        parameters: Params
    ) {
        val current = parameters.userModel.active
        /**
         * The meditation key is looked up by name, while the article key comes from calling
         * ARTICLE(); a type absent from the map yields null here.
         */
        var meditationId = current[JourneyTypeModel.getType("MEDITATION")]
        var articleId = current[JourneyTypeModel.ARTICLE()]

        // Missing ids are passed on as their string form
        userRepo.setActiveInLocal(meditationId.toString(), articleId.toString(), parameters.userModel.uid)
    }
}
