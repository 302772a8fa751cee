package tv.twitch.android.shared.player

import io.reactivex.Flowable
import tv.twitch.android.models.player.PlayerEvent

/**
 * Reports each event's multi-format ad metadata to the tracker as a side effect; events pass
 * downstream unchanged.
 */
fun Flowable<PlayerEvent.Metadata.Ads.OnMultiformatAdRequested>.trackMafMetadataComplete(hlsMetadataTracker: HlsMetadataTracker): Flowable<PlayerEvent.Metadata.Ads.OnMultiformatAdRequested> {
    return doOnNext { event ->
        hlsMetadataTracker.onMafGroupCompleted(event.multiAdFormatMetadata)
    }
}
