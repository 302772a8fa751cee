package tv.twitch.android.shared.creator.broadcast.stream.key.pub

import io.reactivex.Single
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.DebugBroadcastEligibilityState
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyContext
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

/**
 * Fetches the current user's stream key for a context; in debug builds a debug eligibility state
 * may answer in its place.
 */
interface StreamKeyApi {
    fun fetchStreamKey(
        isDebug: Boolean,
        debugBroadcastEligibilityState: DebugBroadcastEligibilityState,
        context: StreamKeyContext,
    ): Single<StreamKeyResponse>
}
