/*
 * Wraps the content a player shows (VOD, live stream, clip or watch-party content) behind one set
 * of tracking fields, so event code reads channel, game and content mode without checking the
 * type. Each subclass maps those fields from its own models. Vod and Live also expose their
 * manifest through HasManifest, and Vod and Clip expose a VOD tracking type through
 * HasVodTrackingType. Missing channel data surfaces as null, or as 0 for Vod's channelId.
 */
package tv.twitch.android.shared.player.trackers

import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.models.videos.VodTrackingType
import tv.twitch.android.models.watchparties.WatchParty

/**
 * The models in this file allow more type-safe event tracking.
 * The models give tracking code easy access to the relevant video information.
 */
sealed class PlayerTrackingModel {
    /**
     * Nullable because some content types lack the value; Clip always returns null here.
     */
    abstract val broadcasterSoftware: String?
    abstract val channelId: Int
    abstract val channelName: String?
    abstract val contentMode: ContentMode
    abstract val game: String?
    abstract val gameId: String?
    abstract val isPartner: Boolean?

    data class Vod(
        private val channel: ChannelModel?, // Can be null since certain vods type can have no channel info
        val vod: VodModel,
        override val manifest: ManifestModel,
    ) : PlayerTrackingModel(), HasManifest, HasVodTrackingType {
        // The VOD model itself serves as the tracking type, so the VOD id and type come straight
        // from it.
        override val vodTrackingType: VodTrackingType
            get() = vod

        override val broadcasterSoftware: String?
            get() = channel?.broadcasterSoftware
        // With no channel the id falls back to 0, since the field is non-null.
        override val channelId: Int
            get() = channel?.id ?: 0
        override val channelName: String?
            get() = channel?.name
        override val contentMode: ContentMode
            get() = ContentMode.VOD
        // The VOD's own game is preferred; the channel's game fills in only when the VOD has none.
        override val game: String?
            get() = vod.game ?: channel?.game
        // Follows the same preference as game; the channel's id is converted to text to match the
        // VOD's String id.
        override val gameId: String?
            get() = vod.gameId ?: channel?.gameId?.toString()
        override val isPartner: Boolean?
            get() = channel?.isPartner
    }

    data class Live(
        private val channel: ChannelModel,
        val stream: StreamModel,
        override val manifest: ManifestModel,
    ) : PlayerTrackingModel(),
        HasManifest {
        override val broadcasterSoftware: String?
            get() = channel.broadcasterSoftware
        override val channelId: Int
            get() = channel.id
        override val channelName: String?
            get() = channel.name
        /**
         * A stream whose type counts as vodcast content is reported as VODCAST; every other stream
         * is LIVE.
         */
        override val contentMode: ContentMode
            get() = when {
                stream.streamType.isVodcastContentMode() ->
                    ContentMode.VODCAST
                else -> ContentMode.LIVE
            }
        override val game: String?
            get() = channel.game
        override val gameId: String?
            get() = channel.gameId?.toString()
        override val isPartner: Boolean?
            get() = channel.isPartner
    }

    data class Clip(
        val clip: ClipModel,
        val asset: ClipAsset,
    ) : PlayerTrackingModel(),
        HasVodTrackingType {
        /**
         * The clip model doubles as the tracking type.
         */
        override val vodTrackingType: VodTrackingType
            get() = clip

        override val broadcasterSoftware: String?
            get() = null
        override val channelId: Int
            get() = clip.broadcasterId
        override val channelName: String?
            get() = clip.broadcasterName
        override val contentMode: ContentMode
            get() = ContentMode.CLIP
        override val game: String?
            get() = clip.game
        override val gameId: String?
            get() = clip.gameId
        override val isPartner: Boolean?
            get() = clip.broadcasterIsPartner
    }

    /**
     * Watch-party content reports fixed software and game labels and no game id. It takes only the
     * channel id, name and partner status from the channel.
     */
    data class PrimeVideoContent(private val channel: ChannelModel, val watchParty: WatchParty) : PlayerTrackingModel() {
        override val broadcasterSoftware: String?
            get() = "prime_video_watch_party"
        override val channelId: Int
            get() = channel.id
        override val channelName: String?
            get() = channel.name
        override val contentMode: ContentMode
            get() = ContentMode.WATCH_PARTY_CONTENT
        override val game: String?
            get() = "Watch Party"
        override val gameId: String?
            get() = null
        override val isPartner: Boolean?
            get() = channel.isPartner
    }
}
