/*
 * Sends a one-off analytics message to a connected Cast receiver while passing the media client
 * and item through. The user's subscription to the item's channel is zipped with the cast session
 * status. Account login and turbo values are written into the analytics data, which is serialized
 * with a subscriber flag and sent on a custom message channel.
 */
package tv.twitch.android.shared.chromecast

import com.google.android.gms.cast.framework.media.RemoteMediaClient

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

import org.json.JSONObject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.chromecast.model.ChromecastAnalyticsData
import tv.twitch.android.shared.chromecast.model.ChromecastMediaItem
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.util.async

class CastAnalyticsTracker @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val castSessionStatusProvider: DataProvider<CastSessionStatus>,
    private val userSubscriptionsManager: IUserSubscriptionsManager
) {
    /**
     * The subscription check comes from a single-value source, so zip emits at most one pair and
     * the message is sent at most once per subscription. Errors from either source are swallowed
     * and the same pair is returned.
     */
    fun sendAnalyticsBlob(
        mediaClient: RemoteMediaClient,
        mediaItem: ChromecastMediaItem,
        analyticsData: ChromecastAnalyticsData
    ): Flowable<Pair<RemoteMediaClient, ChromecastMediaItem>> {
        return Flowable.zip(
            observeIsUserSubscribed(mediaItem.customData.channelId),
            castSessionStatusProvider.dataObserver(),
            BiFunction<Boolean, CastSessionStatus, Unit> { isSubscribed, sessionStatus ->
                val blob = toBlob(isSubscribed, analyticsData)
                updateSessionStatusIfConnected(sessionStatus, blob)
            }
        ).map { mediaClient to mediaItem }.onErrorReturn { mediaClient to mediaItem }
    }

    private fun observeIsUserSubscribed(channelId: Int): Flowable<Boolean> {
        return userSubscriptionsManager.isSubscribed(channelId).async().toFlowable()
    }

    private fun toBlob(
        isSubscribed: Boolean,
        data: ChromecastAnalyticsData
    ): JSONObject {
        // Must run before serialization so the blob carries the current account values.
        updateData(data)
        return data.toBlob().apply {
            put("subscriber", isSubscribed)
        }
    }

    private fun updateData(data: ChromecastAnalyticsData) {
        // This changes the caller's data object. When logged out, both fields are set to null
        // rather than left unchanged.
        data.login = if (accountManager.isLoggedIn) accountManager.displayName else null
        data.turbo = if (accountManager.isLoggedIn) accountManager.hasTurbo else null
    }

    private fun updateSessionStatusIfConnected(
        status: CastSessionStatus,
        blob: JSONObject
    ) {
        // Only a connected session gets the message, wrapped under an "analytics" key; any other
        // status sends nothing.
        when (status) {
            is CastSessionStatus.Connected -> status.castSession.sendMessage(
                "urn:x-cast:com.twitch.custom", JSONObject()
                    .put("analytics", blob)
                    .toString()
            )
            is CastSessionStatus.Disconnected -> Unit
            else -> Unit
        }
    }

    companion object
}
