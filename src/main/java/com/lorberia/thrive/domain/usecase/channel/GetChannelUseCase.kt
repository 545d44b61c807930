/*
 * Fetches a Channel from ChannelRepo by device token and returns the repository's Result
 * unchanged.
 */
package com.lorberia.thrive.domain.usecase.channel

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.ChannelRepo
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GetChannelUseCase @Inject constructor(
    val repo: ChannelRepo,
    val moshiConverter: MoshiConverter,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) :
    SuspendUseCase<Channel, GetChannelUseCase.Params>(dispatcher) {

    override suspend fun execute(parameters: Params): Result<Channel> {
        return repo.getChannel(parameters.deviceToken)
    }

    /**
     * The default token is computed each time Params is built without an argument, by calling
     * SharedPrefManager.getInstance().getAndroidId() at that moment, so building Params that way
     * depends on that shared instance.
     */
    data class Params(val deviceToken: String = SharedPrefManager.getInstance().getAndroidId()) :
        BaseUseCase.Parameters()


}
