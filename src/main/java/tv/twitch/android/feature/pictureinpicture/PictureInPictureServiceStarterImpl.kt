/*
 * Starts the picture-in-picture service with a "first_load" intent carrying the channel, the
 * stream and the quality name. It stops the service with a plain intent for the same service
 * class.
 */
package tv.twitch.android.feature.pictureinpicture

import android.content.Context
import android.content.Intent
import tv.twitch.android.feature.pictureinpicture.pub.PictureInPictureServiceStarter
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel

/**
 * The action and extra keys are the ones PictureInPictureService reads in onStartCommand: only
 * "first_load" makes it build a player.
 */
class PictureInPictureServiceStarterImpl : PictureInPictureServiceStarter {
    override fun start(context: Context, qualityName: String, channelModel: ChannelModel, streamModel: StreamModel) {
        val intent = Intent(context, PictureInPictureService::class.java).apply {
            action = "first_load"
            putExtra("channel", channelModel)
            putExtra("quality_name", qualityName)
            putExtra("stream", streamModel)
        }
        context.startService(intent)
    }

    override fun stop(context: Context) {
        // stopService identifies the service by its component alone, so stopping needs no action
        // or extras.
        context.stopService(Intent(context, PictureInPictureService::class.java))
    }
}
