/*
 * Thin layer over the injected settings API. It passes the archive-VOD fetch and update calls
 * through unchanged and reduces the disconnect-protection update to a bare completion signal.
 */
package tv.twitch.android.shared.creator.broadcast.video.settings

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.models.broadcast.VideoStreamSettingsErrorCode
import tv.twitch.android.models.broadcast.VideoStreamSettingsResponse

class CreatorBroadcastVideoStreamSettingsProvider @Inject constructor(
    private val videoStreamSettingsApi: CreatorBroadcastVideoStreamSettingsApi
) {
    fun fetchArchiveVodsSetting(): Single<Boolean> {
        return videoStreamSettingsApi.fetchCurrentArchiveVodsSetting()
    }

    fun updateArchiveVodsSetting(channelId: Int, shouldArchiveVods: Boolean): Single<VideoStreamSettingsResponse> {
        return videoStreamSettingsApi.updateArchiveVodsSetting(channelId, shouldArchiveVods)
    }

    fun updateDisconnectProtectionSetting(channelId: Int, enabled: Boolean): Completable {
        // Every outcome ends in completion: a Success, an Error response, or a stream failure
        // turned into Error(Unknown). Subscribers therefore cannot tell whether the setting was
        // saved.
        return videoStreamSettingsApi.updateDisconnectProtectionSetting(channelId, enabled)
            .onErrorReturn { VideoStreamSettingsResponse.Error(VideoStreamSettingsErrorCode.Unknown) }
            .flatMapCompletable { Completable.complete() }
    }
}
