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

    // The getters above, also read as properties.
    val channelName: String? @JvmName("channelNameOf") get() = getChannelName()
    val channelDisplayName: String? @JvmName("channelDisplayNameOf") get() = getChannelDisplayName()
    val channelLogoURL: String @JvmName("channelLogoURLOf") get() = getChannelLogoURL()
    val previewImageURL: String @JvmName("previewImageURLOf") get() = getPreviewImageURL()
    val broadcastTitle: String @JvmName("broadcastTitleOf") get() = getBroadcastTitle()
    val streamType: StreamType @JvmName("streamTypeOf") get() = getStreamType()
    val blurReason: ThumbnailProperties.BlurReason @JvmName("blurReasonOf") get() = getBlurReason()
}
