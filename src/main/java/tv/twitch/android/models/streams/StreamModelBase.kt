package tv.twitch.android.models.streams

import androidx.annotation.Keep
import tv.twitch.android.models.Playable
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.models.tags.Tag

@Keep
abstract class StreamModelBase : Playable {
    abstract fun getChannelName(): String?
    abstract fun getChannelDisplayName(): String?
    abstract fun getChannelLogoURL(): String
    abstract fun getPreviewImageURL(): String
    abstract fun getBroadcastTitle(): String
    abstract fun getStreamType(): StreamType
    abstract val viewerCount: Int
    abstract val game: String?
    abstract val tags: List<Tag>
    abstract val gameId: String?
    abstract val gameDisplayName: String?
    abstract fun getChannelId(): Int
    abstract fun getBlurReason(): ThumbnailProperties.BlurReason
    abstract val isEncrypted: Boolean
}
