package tv.twitch.android.feature.clip.editor.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel

/**
 * Creates a clip, then polls for it by slug. The returned Single emits the poller's result, not
 * the first ClipModel.
 */
class ClipEditorCreateClipFetcher @Inject constructor(
    private val clipsApi: ClipEditorApi,
    private val createClipPoller: CreateClipPoller
) {
    /**
     * Fetch vod clip for editing
     *
     * @param vodModel a vod that the clip is coming from
     * @param vodOffset The offset of the clip from the beginning of the VOD
     */
    fun createClipForVod(vodModel: VodModel, vodOffset: Long): Single<ClipModel> {
        // The VOD offset travels in the API's delay parameter, which means offset into the VOD in
        // VOD mode.
        return createClip(
            createClipMode = CreateClipMode.VOD,
            id = vodModel.numericId,
            channelId = vodModel.channel?.id ?: 0,
            delay = vodOffset
        )
    }

    /**
     * Fetch clip for a stream that is currently live
     *
     * @param streamModel Stream that the clip comes from
     * @param delay The delay of the stream in seconds between the stream time and actual time
     */
    fun createClipForStream(streamModel: StreamModel, delay: Long): Single<ClipModel> {
        return createClip(
            createClipMode = CreateClipMode.LIVE,
            id = streamModel.id,
            channelId = streamModel.channelId,
            delay = delay
        )
    }

    private fun createClip(
        createClipMode: CreateClipMode,
        id: Long,
        channelId: Int,
        delay: Long
    ): Single<ClipModel> {
        // The Long delay widens to Double. If creation fails, the Single errors and polling never
        // starts.
        return clipsApi.createClip(
            createClipMode = createClipMode,
            id = id,
            channelId = channelId,
            delay = delay.toDouble()
        ).flatMap { clipModel ->
            createClipPoller.createSingle(clipModel.clipSlugId)
        }
    }
}
