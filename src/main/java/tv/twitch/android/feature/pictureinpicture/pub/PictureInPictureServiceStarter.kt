/*
 * Declares two calls: start, given the channel, stream and quality name, and stop. Each takes a
 * Context.
 */
package tv.twitch.android.feature.pictureinpicture.pub

import android.content.Context
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel

/**
 * Starts and stops the floating picture-in-picture player service.
 */
interface PictureInPictureServiceStarter {
    fun start(context: Context, qualityName: String, channelModel: ChannelModel, streamModel: StreamModel)

    fun stop(context: Context)
}
