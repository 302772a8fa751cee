/*
 * Lets ad code see the content player's session and manifests, and build tracking snapshots from
 * its current state, without depending on a concrete presenter.
 */
package tv.twitch.android.shared.player.presenters

import io.reactivex.Flowable
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.ads.context.SessionPlayerState
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.context.AdSessionManifest

/**
 * What the ad code reads from the player that plays the content around its ads.
 */
interface IAdPlayerPresenter {
    val sessionPlayerState: SessionPlayerState

    fun successfulManifestObserver(): Flowable<AdSessionManifest>

    /**
     * adSessionId and videoSessionId may be null. VodPlayerPresenter generates a random session id
     * when none is given.
     */
    fun createAdTrackingSnapshot(
        channelModel: ChannelModel?,
        clientAdRequestMetadata: ClientAdRequestMetadata,
        isPbypEnabled: Boolean,
        adSessionId: String?,
        videoSessionId: String?
    ): IPlayerAdTrackingSnapshot
}
