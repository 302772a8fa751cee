// Stand-in for the live player library's native channel-fetch callback interface.
package com.valvovik.sye.syeClient.internal

interface IFetchChannelsRequestWrapper {
    fun onAvailableChannels(jsonArrayOfChannels: String)

    fun onError(syeFetchChannelsError: Int, message: String)
}
