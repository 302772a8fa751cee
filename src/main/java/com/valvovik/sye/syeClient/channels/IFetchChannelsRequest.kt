package com.valvovik.sye.syeClient.channels

import app.decoder.tasks.channels.ChannelItem
import com.valvovik.sye.syeClient.SyeSystem
import com.valvovik.sye.syeClient.generated.enums.SyeFetchChannelsError

/** A request for the channels of a system, made with [com.valvovik.sye.syeClient.SyeAPI.fetchChannels]. */
interface IFetchChannelsRequest {
    val syeSystem: SyeSystem

    fun onAvailableChannels(channels: List<ChannelItem>)

    fun onError(error: SyeFetchChannelsError, message: String)
}
