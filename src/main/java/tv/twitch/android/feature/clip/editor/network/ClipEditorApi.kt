package tv.twitch.android.feature.clip.editor.network

import io.reactivex.Maybe
import io.reactivex.Single
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.network.graphql.GraphQlCallback

/**
 * Network calls for creating, publishing and retitling clips. The slug-based mutations return
 * Maybe, so callers must handle completion with no value as well as a response. createClip returns
 * Single, so it either emits a ClipModel or errors.
 */
interface ClipEditorApi {
    /**
     * Fetch clip status
     *
     * @param slug A unique clip identifier
     * @param callback Response callback
     */
    fun getRawClipStatus(
        slug: String,
        callback: GraphQlCallback<in ClipRawStatusResponse>
    )

    /**
     * Attempt to publish / save a clip
     *
     * @param slug A unique clip identifier
     * @param title The title of the clip
     * @param clipDuration The duration of the clip in seconds.
     * @param startTimeOffset The start time offset of the clip from the beginning of the stream or VOD
     */
    fun publishClip(
        slug: String,
        title: String,
        clipDuration: Int,
        startTimeOffset: Int
    ): Maybe<MutateClipResponse>

    /**
     * Attempt to edit a previously created clip
     *
     * @param slug A unique clip identifier
     * @param title The title of the clip
     */
    fun editClipTitle(slug: String, title: String): Maybe<MutateClipResponse>

    /**
     * Create a clip
     *
     * @param createClipMode LIVE or VOD mode
     * @param id ID that is either VOD ID or broadcast ID depending on the mode
     * @param channelId Channel that the clip comes from
     * @param delay The stream delay in LIVE mode, or the offset into the VOD in VOD mode
     */
    fun createClip(
        createClipMode: CreateClipMode,
        id: Long,
        channelId: Int,
        delay: Double
    ): Single<ClipModel>
}
