/*
 * Wraps the resume-watching fetcher to load a playable's VOD model with its starting position, and
 * to save or read last watched positions. Loading adds the current app session id and a
 * segment-skipping flag, then applies the async() helper to the resulting Single. Saving tags the
 * position with the signed-in user's id.
 */
package tv.twitch.android.shared.player.fetchers

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.Playable
import tv.twitch.android.models.VodAndInitialPosition
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.analytics.AppSessionIdTracker
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.async

/**
 * Loads VOD models with their initial playback position and tracks last watched positions.
 */
class VodFetcher @Inject constructor(
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val twitchAccountManager: TwitchAccountManager,
    private val appSessionIdTracker: AppSessionIdTracker
) {
    /**
     * toggles looking for within ads (live) & within muted audio (vod) segments
     * based on content type.
     */
    fun getVodAndInitialPosition(playable: Playable, initialPosition: Int?): Single<VodAndInitialPosition> {
        val appSessionId = appSessionIdTracker.appSessionId
        // A VodModel turns skipping on when it lacks muted segments or its channel has no ad
        // properties, so a VOD with both yields false. Every other playable passes true.
        val skipAdSegments = if (playable is VodModel) {
            playable.mutedSegments == null || playable.channel?.adProperties == null
        } else true
        return resumeWatchingFetcher.getVodModelAndInitialPositionFromVodPlayable(
            playable,
            initialPosition,
            appSessionId,
            skipAdSegments
        ).async()
    }

    fun sendLastWatchedVodPosition(vodId: String, position: Int): Completable {
        return resumeWatchingFetcher.putLastWatchedPositionForVideo(
            twitchAccountManager.getUserId(),
            vodId,
            position,
            false
        )
    }

    /**
     * A null result becomes 0, so callers cannot tell a missing saved position from the start of
     * the video.
     */
    fun getLastWatchedPositionInSecondsForVod(vodModel: VodModel): Int {
        return resumeWatchingFetcher.getLastWatchedPositionInSecondsForVod(
            vodModel
        ) ?: 0
    }

}
