/*
 * Keeps a per-channel-id cache of whether the user may moderate that channel, and passes ban
 * requests through to the capabilities API. The cache is filled by asynchronous requests that
 * refreshCapabilitiesForChannel starts. canModerateChannel only reads the cache, so it reports
 * false until such a request has succeeded. Every subscription is held in one CompositeDisposable,
 * which dispose cancels. The ban path turns the GraphQL callback into a single boolean for the
 * listener.
 */
package tv.twitch.android.shared.chat.network.channelcapabilities

import io.reactivex.disposables.CompositeDisposable
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.shared.chat.pub.BanUserFromChatRoomResponse
import tv.twitch.android.shared.chat.pub.api.BanUserFromChannelListener
import tv.twitch.android.shared.chat.pub.api.ChannelCapabilitiesApi
import tv.twitch.android.shared.chat.pub.api.ChannelCapabilitiesFetcher
import tv.twitch.android.util.FixedSizeHashMap
import tv.twitch.android.util.async
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChannelCapabilitiesFetcherImpl @Inject constructor(
    private val channelCapabilitiesApi: ChannelCapabilitiesApi
) : ChannelCapabilitiesFetcher {

    /**
     * Moderation answers keyed by channel id, created with size 50; only successful responses ever
     * write an entry.
     */
    private val canModerateChannelByChannelIdMap = FixedSizeHashMap<Int, Boolean>(50)
    private val compositeDisposable = CompositeDisposable()

    /**
     * Dispose.
     */
    override fun dispose() {
        compositeDisposable.dispose()
    }

    /**
     * Can moderate channel
     */
    override fun canModerateChannel(channel: ChannelModel?) = canModerateChannelByChannelIdMap[channel?.id] ?: false

    /**
     * Refresh capabilities for a channel
     */
    override fun refreshCapabilitiesForChannel(channel: ChannelModel?) {
        if (channel != null) {
            // A cached channel is not requested again, but a channel whose request is still
            // pending or has failed has no entry, so every call for it starts a new request.
            if (!canModerateChannelByChannelIdMap.containsKey(channel.id)) {
                val disposable = channelCapabilitiesApi.getCanModerate(channel.id)
                    .async()
                    .subscribe({
                        canModerateChannelByChannelIdMap.put(channel.id, it)
                    }) {
                        // Errors are ignored
                    }

                // Held so dispose() can cancel pending requests; a CompositeDisposable that is
                // already disposed also disposes anything added to it later.
                compositeDisposable.add(disposable)
            }
        }
    }

    override fun banUserFromChannel(
        channelId: Int,
        userLogin: String,
        banUserListener: BanUserFromChannelListener
    ) {
        channelCapabilitiesApi.banUserFromChannel(
            channelId = channelId,
            commenterLogin = userLogin,
            callback = createBanUserCallback(banUserListener)
        )
    }

    private fun createBanUserCallback(banUserListener: BanUserFromChannelListener) =
        object : GraphQlCallback<BanUserFromChatRoomResponse> {
            override fun onRequestSucceeded(response: BanUserFromChatRoomResponse) {
                // Success needs both a completed request and no error code in the response; a
                // failed request also reports false.
                val success = response.banUserFromChatRoomErrorCode == null
                banUserListener.banRequestCompleted(success)
            }

            override fun onRequestFailed() {
                banUserListener.banRequestCompleted(false)
            }
        }

    companion object
}
