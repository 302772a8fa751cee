/*
 * Maps each StreamModel from the injected stream provider into a BottomPlayerOverlayViewModel,
 * carrying the viewer count and the video debug flag. For the overlay stats it chooses either an
 * uptime counter or a static icon-and-label indicator. Every stream emission yields one view
 * model, and duplicates are not filtered.
 */
package tv.twitch.android.shared.player.overlay.datasource

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.player.overlay.BottomPlayerOverlayStats
import tv.twitch.android.shared.player.overlay.BottomPlayerOverlayViewModel
import tv.twitch.android.shared.preferences.VideoDebugConfig
import tv.twitch.android.util.CoreDateUtil

class LiveOverlayBottomPlayerViewModelProvider @Inject constructor(
    private val streamModelProvider: DataProvider<StreamModel>,
    private val videoDebugConfig: VideoDebugConfig,
    private val coreDateUtil: CoreDateUtil
) : DataProvider<BottomPlayerOverlayViewModel> {
    override fun dataObserver(): Flowable<BottomPlayerOverlayViewModel> =
        streamModelProvider.dataObserver().map { streamModel ->

            val (statsIcon, statsLabel) = when (streamModel.streamType) {
                StreamType.LIVE_VIDEO -> drawable.live_indicator to string.live
                StreamType.HOSTED -> drawable.hosted_indicator to string.hosting
                StreamType.RERUN -> drawable.rerun_indicator to string.rerun
            }

            val showUptimeCounter = streamModel.streamType == StreamType.LIVE_VIDEO
            // A null createdAt skips the date conversion and leaves this null, which forces the
            // indicator branch below.
            val createdAtInMillis = streamModel.createdAt?.let(coreDateUtil::getDateInMillis)

            // Only a LIVE_VIDEO stream with a known start time gets the uptime counter. A
            // LIVE_VIDEO with null createdAt shows the live icon and label instead, and a RERUN
            // always shows the rerun icon and label.
            BottomPlayerOverlayViewModel(
                overlayStats = if (showUptimeCounter && createdAtInMillis != null) {
                    BottomPlayerOverlayStats.UptimeCounter(createdAtInMillis)
                } else {
                    BottomPlayerOverlayStats.LiveIndicator(statsIcon, statsLabel)
                },
                viewerCount = streamModel.viewerCount,
                isVideoDebugEnabled = videoDebugConfig.shouldShowVideoDebugPanel()
            )
        }
}
