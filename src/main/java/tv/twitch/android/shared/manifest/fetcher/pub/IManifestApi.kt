/*
 * The token calls come first. Their value and signature are what the manifest calls take as token
 * and sig, alongside the full AccessTokenResponse. Stream calls are keyed by channel name and VOD
 * calls by video id. Both kinds of manifest call return a ManifestResponse.
 */
package tv.twitch.android.shared.manifest.fetcher.pub

import io.reactivex.Single
import tv.twitch.android.models.AccessTokenResponse
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.player.ManifestProperties
import tv.twitch.android.models.player.VideoRequestPlayerType

/**
 * Fetches the playback access tokens of streams and videos, and their master playlists.
 */
interface IManifestApi {
    fun getStreamAccessToken(
        channelName: String,
        videoRequestPlayerType: VideoRequestPlayerType
    ): Single<AccessTokenResponse>

    fun getStreamManifest(
        channelName: String,
        accessTokenResponse: AccessTokenResponse,
        token: String,
        sig: String,
        isAutoPlayRequest: Boolean,
        manifestProperties: ManifestProperties,
        fmpTrackingId: FmpTrackingId
    ): Single<ManifestResponse>

    /**
     * The token obtained for the video id here feeds getVodManifest.
     */
    fun getVodAccessToken(vodId: String, videoRequestPlayerType: VideoRequestPlayerType): Single<AccessTokenResponse>

    fun getVodManifest(
        vodId: String,
        accessTokenResponse: AccessTokenResponse,
        token: String,
        sig: String,
        manifestProperties: ManifestProperties
    ): Single<ManifestResponse>
}
