/*
 * Receives the native channel-list result as a JSON array string, turns each non-null element into
 * a ChannelJson and then a ChannelItem, and hands the request a read-only list. Integer error
 * codes are mapped to SyeFetchChannelsError before being passed on with the message.
 */
package com.valvovik.sye.syeClient

import app.decoder.tasks.channels.ChannelItem
import app.decoder.tasks.json.ChannelJson

import com.valvovik.sye.syeClient.channels.IFetchChannelsRequest
import com.valvovik.sye.syeClient.generated.enums.SyeFetchChannelsError
import com.valvovik.sye.syeClient.internal.IFetchChannelsRequestWrapper

import java.util.Collections

import org.json.JSONArray
import org.json.JSONException

internal class ChannelsCallback(private val request: IFetchChannelsRequest) : IFetchChannelsRequestWrapper {
    
    override fun onAvailableChannels(jsonArrayOfChannels: String) {
        
        val channels = try {
            val channelsArray = JSONArray(jsonArrayOfChannels)
            ArrayList<ChannelJson?>(channelsArray.length()).apply {
                for (i in 0 until channelsArray.length()) {
                    // Null array entries become the marker "null" and are dropped below. Any
                    // non-null entry must be a JSON object, or getJSONObject throws.
                    val string = if (channelsArray.isNull(i)) "null" else channelsArray.getJSONObject(i).toString()
                    val channelJson = if (string == "null") null else try {
                        ChannelJson(string)
                    } catch (e: JSONException) {
                        throw RuntimeException(e)
                    }
                    channelJson?.let { add(it) }
                }
            }
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        val payload = channels.mapNotNull { it?.let { ChannelItem(it) } }
        request.onAvailableChannels(Collections.unmodifiableList(payload.toList()))
    }

    override fun onError(syeFetchChannelsError: Int, message: String) {
        request.onError(SyeFetchChannelsError.fromValue(syeFetchChannelsError), message)
    }

}
