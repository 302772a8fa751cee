/*
 * Sends a media item to a Cast device through the ChromecastHelper passed into each call. play
 * first forwards the item's analytics data, tagged with the user's subscription status. It then
 * builds the MediaInfo and load options and asks the helper to load them. Nothing is kept between
 * calls apart from the lazily resolved subscriptions manager.
 */
package tv.twitch.android.shared.chromecast

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions

import dagger.Lazy

import javax.inject.Inject

import org.json.JSONException

import tv.twitch.android.shared.chromecast.model.ChromecastMediaItem
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.util.Logger

/**
 * The Lazy wrapper means the subscriptions manager is created only when an item actually carries
 * analytics data.
 */
class ChromecastPlayer @Inject constructor(private val userSubscriptionsManager: Lazy<IUserSubscriptionsManager>) {

    fun play(activity: FragmentActivity, mediaItem: ChromecastMediaItem, chromecastHelper: ChromecastHelper) {
        // Set the volume control mode for Chromecast
        activity.volumeControlStream = Int.MIN_VALUE

        // Analytics are optional, and any exception here is only logged, so the media load below
        // still runs.
        mediaItem.analyticsData?.let { analyticsData ->
            try {
                val customData = mediaItem.customData
                chromecastHelper.sendAnalyticsBlob(userSubscriptionsManager.get(), analyticsData.toBlob(),
                    customData.channelId)
            } catch (e: Exception) {
                Logger.e("Error creating chromecast analytics blob: $e")
            }

        }

        startChromecastFragment(mediaItem, chromecastHelper)
    }

    /**
     * Loads the media item, with its custom data, on the Chromecast device and starts playing it.
     *
     * @param mediaItem The item to play
     */
    private fun startChromecastFragment(mediaItem: ChromecastMediaItem, chromecastHelper: ChromecastHelper) {
        // Start loading what we've been given to the Chromecast device
        try {
            // A JSONException thrown while building the info or the options skips the load
            // entirely; it is only logged.
            val mediaInfo = MediaInfo.Builder(mediaItem.streamUrl)
                .setContentType("application/x-mpegurl")
                .setStreamType(mediaItem.streamType)
                .setMetadata(mediaItem.mediaMetadata())
                .setCustomData(mediaItem.customData.toJSON())
                .build()

            // With autoplay set, playback starts as soon as the device loads the item, at
            // initialPosition converted to a Long.
            val mediaLoadOptions = MediaLoadOptions.Builder()
                .setAutoplay(true)
                .setPlayPosition(mediaItem.initialPosition.toLong())
                .build()

            // This does nothing when there is no current Cast session, because the helper then
            // finds no remote media client.
            chromecastHelper.loadMedia(mediaInfo, mediaLoadOptions)

        } catch (e: JSONException) {
            Logger.e("Error sending data to Chromecast: $e")
        }

    }
}
