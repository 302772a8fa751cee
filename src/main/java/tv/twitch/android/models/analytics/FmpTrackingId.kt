/*
 * Builds an identifier for timing one piece of content on one screen. It takes a content id and
 * video type from a playable or a stream manifest, and adds a screen name. Dagger supplies the
 * screen name through the assisted factory, while the companion variant takes it as an argument.
 * Both paths share the same private playable mappings.
 */
package tv.twitch.android.models.analytics

import java.util.regex.Pattern
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Named
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.models.PartialClipModel
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.PartialVodModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.models.streams.MultiStreamLauncherModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel

/**
 * Equality covers only the three constructor values. That is enough because timerId is derived
 * from them, and a null contentId always gives a null timerId.
 */
data class FmpTrackingId @AssistedInject constructor(@Assisted val contentId: String?, @Assisted val videoType: VideoType?, @Named("screenName") val screenName: String) {
    // Only set when there is content to time, e.g. "screen#content"
    val timerId: String? = contentId?.let { listOfNotNull(screenName, contentId).joinToString("#") }

    /**
     * Dagger implements create and fills screenName from the binding named screenName, so callers
     * pass only the content id and video type.
     */
    @AssistedFactory
    abstract class Factory {
        fun fromPlayable(playable: Playable): FmpTrackingId =
                create(contentIdFromPlayable(playable), videoTypeFromPlayable(playable))

        /**
         * A null manifest still yields a LIVE id, but with no content id, so its timerId is null.
         */
        fun fromStreamManifestString(manifest: String?): FmpTrackingId {
            if (manifest == null) {
                return create(null, VideoType.LIVE)
            }
            // The lazy group stops at the first closing quote, and only the first match is used.
            // For example, BROADCAST-ID="123" gives the content id id_123, and no match gives
            // null.
            val matcher = Pattern.compile("BROADCAST-ID=\"(.*?)\"").matcher(manifest)
            val broadcastId = if (matcher.find()) BROADCAST_ID_PREFIX + matcher.group(1) else null
            return create(broadcastId, VideoType.LIVE)
        }

        abstract fun create(contentId: String?, videoType: VideoType?): FmpTrackingId
    }

    companion object {
        const val BROADCAST_ID_PREFIX = "id_"
        /**
         * This applies the same mapping as the factory, for callers that supply the screen name
         * themselves.
         */
        fun fromPlayable(playable: Playable,
                         screenName: String): FmpTrackingId =
                FmpTrackingId(contentIdFromPlayable(playable), videoTypeFromPlayable(playable), screenName)

        /**
         * The first matching branch wins, so a playable that is several of these types takes the
         * earlier branch's id. A partial stream without a channel name falls back to its channel
         * id as text, and unlisted playables give null.
         */
        private fun contentIdFromPlayable(playable: Playable) =
                when (playable) {
                    is PartialStreamModel -> playable.channelName ?: playable.channelId.toString()
                    is StreamModel -> playable.getChannelName()
                    is MultiStreamLauncherModel -> playable.primaryStreamModel.getChannelName()
                    is WatchPartyLauncherModel -> playable.streamModel.getChannelName()
                    is CollectionVodModel -> playable.collectionId
                    is PartialVodModel -> playable.vodId
                    is VodModelBase -> playable.id
                    is PartialClipModel -> playable.clipId
                    is ClipModel -> playable.clipSlugId
                    else -> null
                }

        /**
         * This groups the same types as contentIdFromPlayable into live, VOD and clip, and
         * anything else gives null.
         */
        private fun videoTypeFromPlayable(playable: Playable): VideoType? {
            return when (playable) {
                is PartialStreamModel, is StreamModel, is MultiStreamLauncherModel, is WatchPartyLauncherModel -> VideoType.LIVE
                is CollectionVodModel, is PartialVodModel, is VodModelBase -> VideoType.VOD
                is PartialClipModel, is ClipModel -> VideoType.CLIP
                else -> null
            }
        }
    }
}
