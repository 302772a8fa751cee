/*
 * Publishes content to the launcher home screen through the media-home PreviewChannelHelper. Live
 * recommended streams go into one preview channel, and VODs go into the system Watch Next row.
 * Each publish replaces what the last one left: the channel's programs are deleted before the new
 * streams are written, and all Watch Next programs are deleted before the VODs are added. The
 * channel is reused if the helper already lists one and is created otherwise; if no channel can be
 * obtained, live publishing is skipped. A single program that fails to publish is logged and
 * skipped, so the rest of the list still goes out.
 */
package tv.twitch.android.feature.tablet.homeshelf

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import com.google.android.mediahome.video.PreviewChannel
import com.google.android.mediahome.video.PreviewChannelHelper
import com.google.android.mediahome.video.PreviewProgram
import com.google.android.mediahome.video.WatchNextProgram
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.homemediarow.pub.RecommendedStream
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

@Singleton
class PreviewChannelController @Inject constructor(
    private val context: Context,
    private val previewChannelHelper: PreviewChannelHelper,
    private val homeMediaRowUtil: HomeMediaRowUtil
) {

    fun publishLiveRecsPrograms(streamsList: List<RecommendedStream>, channelTitleResId: Int) {
        Logger.d(LogTag.TABLET_HOMEROW, "Publishing Live Rec Programs")
        // With no channel id there is nowhere to publish, so nothing is deleted or added.
        val channelId = findOrCreateChannel(channelTitleResId) ?: return
        // Clearing first means the row holds only this run's streams rather than repeats of
        // streams from earlier runs.
        removeAllProgramsFromChannel(channelId)

        val sortedList = streamsList

        // position is the zero-based index in the list as received, and it is sent as
        // item_position in the stream's link.
        for ((position, recommendedStream) in sortedList.withIndex()) {
            val stream = recommendedStream.stream
            // The plural form follows viewerCount. A stream with a null or blank game name gets
            // the shorter string that has no game in it.
            val description =
                if (stream.gameDisplayName.isNullOrBlank()) context.resources.getQuantityString(
                    R.plurals.tablet_homerow_playing_for_viewers, stream.viewerCount,
                    stream.viewerCount
                ) else context.resources.getQuantityString(
                    R.plurals.tablet_homerow_playing_game_for_viewers,
                    stream.viewerCount,
                    stream.gameDisplayName,
                    stream.viewerCount
                )


            // createPreviewImageUri runs outside the try below, so its exception ends the whole
            // loop and passes to the caller.
            val program = buildPreviewProgram(
                channelId,
                stream.channelDisplayName,
                description,
                homeMediaRowUtil.createPreviewImageUri(stream.previewImageURL),
                homeMediaRowUtil.createStreamUri(
                    stream.channel.name,
                    stream.channelId,
                    recommendedStream.modelTrackingId,
                    position
                )
            )
            try {
                previewChannelHelper.publishPreviewProgram(program)
            } catch (e: Exception) {
                Logger.e(LogTag.TABLET_HOMEROW, "Error creating program", e)
            }
        }
    }

    fun publishWatchNextPrograms(vodList: List<VodModel>) {
        Logger.d(LogTag.TABLET_HOMEROW, "Publishing Watch Next Programs to the Watch Next Channel")
        // Watch Next is cleared in full, so an empty vodList leaves the row empty.
        previewChannelHelper.deleteWatchNextPrograms()

        for (vodModel in vodList) {
            // The large preview is used first and the medium one second. A missing viewing
            // position counts as 0 seconds.
            val program = buildWatchNextProgram(
                vodModel.id,
                vodModel.displayName,
                vodModel.title,
                Uri.parse(vodModel.largePreviewUrl ?: vodModel.mediumPreviewUrl ?: ""),
                vodModel.length,
                vodModel.viewingHistoryPositionSec ?: 0,
                homeMediaRowUtil.createVideoUri(vodModel.id)
            )
            try {
                previewChannelHelper.publishWatchNextProgram(program)
            } catch (e: Exception) {
                Logger.e(LogTag.TABLET_HOMEROW, "Error creating watch WatchNextProgram", e)
            }
        }
    }

    private fun removeAllProgramsFromChannel(channelId: Long) {
        previewChannelHelper.deleteAllPreviewProgramsByChannelId(channelId)
    }

    private fun buildPreviewProgram(
        channelId: Long,
        title: String,
        description: String,
        posterArtUri: Uri,
        intentUri: Uri
    ): PreviewProgram {
        val builder = PreviewProgram.Builder()
        builder
            .setChannelId(channelId)
            // program type: channel
            .setType(6)
            .setTitle(title)
            .setDescription(description)
            .setPosterArtUri(posterArtUri)
            // aspect ratio: 16:9
            .setPosterArtAspectRatio(0)
            .setIntentUri(intentUri)
            .setLive(true)
        return builder.build()
    }

    private fun buildWatchNextProgram(
        internalProviderId: String,
        channelName: String,
        title: String,
        posterArtUri: Uri,
        lengthSeconds: Int,
        lastPlaybackPosition: Int,
        intentUri: Uri
    ): WatchNextProgram {
        val builder = WatchNextProgram.Builder()
        // Seconds are converted to milliseconds: a length of 90 gives 90000 ms, and a position of
        // 30 gives 30000. The position is narrowed to Int, which fits about 24 days.
        builder
            // watch next type: continue
            .setWatchNextType(0)
            .setInternalProviderId(internalProviderId)
            // program type: clip
            .setType(4)
            .setTitle("$channelName - $title")
            .setDescription("$channelName - $title")
            .setPosterArtUri(posterArtUri)
            // aspect ratio: 16:9
            .setPosterArtAspectRatio(0)
            .setDurationMillis(TimeUnit.SECONDS.toMillis(lengthSeconds.toLong()))
            .setLastPlaybackPositionMillis(TimeUnit.SECONDS.toMillis(lastPlaybackPosition.toLong()).toInt())
            .setIntentUri(intentUri)
        return builder.build()
    }

    private fun findOrCreateChannel(@StringRes channelTitleResId: Int): Long? {
        // Only the first channel the helper returns is used, which keeps the app to one preview
        // channel. The title and link are computed even when an existing channel is reused.
        var channelId = previewChannelHelper.allChannels.firstOrNull()?.id
        val appLinkIntentUri = homeMediaRowUtil.createHomeUri()
        val channelTitle = context.getString(channelTitleResId)
        if (channelId == null) {
            val channel = PreviewChannel.Builder()
                .setDisplayName(channelTitle)
                .setAppLinkIntentUri(appLinkIntentUri)
                .build()

            try {
                // A returned -1 is mapped to null, and so is an exception, because channelId is
                // never assigned in that case; either way the caller sees no channel.
                channelId = previewChannelHelper.publishChannel(channel).takeIf { it != -1L }
            } catch (e: Exception) {
                Logger.e(LogTag.TABLET_HOMEROW, "Error creating a channel", e)
            }
        }
        return channelId
    }
}
