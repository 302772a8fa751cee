package tv.twitch.android.shared.creator.stream.info

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.broadcast.StreamInfoResponse
import tv.twitch.android.network.retryWithInterval
import tv.twitch.android.shared.creator.stream.info.network.StreamInfoApi
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent

class StreamIdFetcher @Inject constructor(
    private val streamApi: StreamInfoApi,
    private val twitchAccountManager: TwitchAccountManager,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient
) {

    companion object {
        private const val MAX_RETRIES = 3
        /**
         * 10000 ms, so 10 s between fetch retries.
         */
        private const val RETRY_DELAY_MILLIS = 10000L
    }

    /**
     * This API is mostly a wrapper on our fetchCurrentStreamInfo API, but it adds the PubSub
     * listening for the UP event from the stream server, then waits a further ten seconds
     * before fetching the stream info.
     */
    fun fetchCurrentStreamId(includesArchiveVideoId: Boolean): Single<StreamInfoResponse> {
        // take(1) with ignoreElements completes on the first up event for this user and drops the
        // rest; if none arrives, the Single never emits.
        return streamUpdatePubSubClient
            .streamUpdates(twitchAccountManager.userId.toString())
            .ofType(StreamUpdatePubSubEvent.StreamUpEvent::class.java)
            .take(1)
            .ignoreElements()
            .subscribeOn(AndroidSchedulers.mainThread())
            .andThen(Single.timer(10, TimeUnit.SECONDS))
            .flatMap {
                // Only the stream info fetch is retried; pubsub or timer errors pass straight
                // through.
                streamApi
                    .fetchCurrentStreamInfo(includesArchiveVideoId)
                    .retryWithInterval(MAX_RETRIES, RETRY_DELAY_MILLIS)
            }
    }
}
