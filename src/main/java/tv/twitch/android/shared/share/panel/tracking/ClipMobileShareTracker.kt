package tv.twitch.android.shared.share.panel.tracking

import javax.inject.Inject
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.getChannelId

/**
 * Ties every share event for one clip to the same channel id, content id and slug pair, so the
 * initiate, pageload and send events of one share line up.
 */
class ClipMobileShareTracker @Inject constructor(
    private val clipModel: ClipModel,
    private val mobileShareTracker: MobileShareTracker,
) {
    // the slug of the original clip from which this clip was edited, or this clip's own slug if it wasn't edited
    private val clipSlug: String = clipModel.parentClipId ?: clipModel.clipSlugId

    // the clip id value of this clip, set only if this video was edited from an existing clip
    private val editedClipId: String? = clipModel.clipSlugId.takeIf { clipModel.parentClipId != null }

    /**
     * Returns the timer id; pass it unchanged to trackMobileShareLoad so the load time can be
     * reported.
     */
    fun trackMobileShareLoadInitiated(shareContentType: ClipShareContentType): String {
        return mobileShareTracker.trackMobileShareLoadInitiated(
            "${clipModel.getChannelId()}",
            clipModel.clipSlugId,
            shareContentType.trackingString,
            clipSlug,
            editedClipId,
        )
    }

    fun trackMobileShareLoad(
        timerId: String,
        shareContentType: ClipShareContentType,
    ) {
        mobileShareTracker.trackMobileShareLoad(
            timerId,
            "${clipModel.getChannelId()}",
            clipModel.clipSlugId,
            shareContentType.trackingString,
            clipSlug,
            editedClipId,
        )
    }

    fun trackMobileShareSend(
        shareContentType: ClipShareContentType,
        sharePlatformName: String,
    ) {
        mobileShareTracker.trackMobileShareSend(
            "${clipModel.getChannelId()}",
            clipModel.clipSlugId,
            shareContentType.trackingString,
            sharePlatformName,
            clipSlug,
            editedClipId,
        )
    }

    /**
     * Each content type maps to one fixed tracking string sent as "share_content".
     */
    sealed class ClipShareContentType(val trackingString: String) {
        object Video : ClipShareContentType("clip_video")
    }
}
