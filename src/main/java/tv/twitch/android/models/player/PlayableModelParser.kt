/*
 * Maps any Playable to its playable ID, channel name or channel ID by testing its concrete type in
 * ordered when branches. The three methods are independent and keep no state. Each falls back to
 * null or 0 for types it does not match.
 */
package tv.twitch.android.models.player

import javax.inject.Inject
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.models.PartialClipModel
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.PartialVodModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.PlayableId
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.streams.MultiStreamLauncherModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel
import tv.twitch.android.util.StringUtils

class PlayableModelParser @Inject constructor() {

    /**
     * Clips are keyed by slug or clip ID, streams and watch parties by a numeric ID turned into a
     * string, and VODs by their ID passed through StringUtils.removeVodId. A CollectionVodModel
     * with a null id yields null.
     */
    fun parseModelItemId(model: Playable): PlayableId? {
        return when (model) {
            is ClipModel -> PlayableId.ClipId(model.clipSlugId)
            is CollectionVodModel -> model.id?.let { PlayableId.VodId(StringUtils.removeVodId(it)) }
            is PartialClipModel -> PlayableId.ClipId(model.clipId)
            is PartialStreamModel -> PlayableId.StreamId(model.channelId.toString())
            is PartialVodModel -> PlayableId.VodId(StringUtils.removeVodId(model.vodId))
            is StreamModel -> PlayableId.StreamId(model.id.toString())
            is VodModelBase -> PlayableId.VodId(StringUtils.removeVodId(model.id))
            is WatchPartyLauncherModel -> PlayableId.WatchPartyStreamId(model.streamModel.id.toString())
            else -> null
        }
    }

    /**
     * Branches run in order, so a model that is both a StreamModel and a StreamModelBase takes the
     * channel.name branch. A VodModel with no channel gives null.
     */
    fun getChannelName(model: Playable): String? {
        return when (model) {
            is StreamModel -> model.channel.name
            is VodModel -> model.channel?.name
            is StreamModelBase -> model.getChannelName()
            is PartialStreamModel -> model.channelName
            is ClipModel -> model.broadcasterName
            else -> null
        }
    }

    /**
     * This returns 0 both for types it does not match and for a VodModel with no channel, so the
     * value alone cannot tell those cases apart. Multistream launchers use their primary stream's
     * channel ID.
     */
    fun getChannelId(model: Playable): Int {
        return when (model) {
            is StreamModel -> model.channel.id
            is VodModel -> model.channel?.id ?: 0
            is PartialStreamModel -> model.channelId
            is StreamModelBase -> model.getChannelId()
            is MultiStreamLauncherModel -> model.primaryStreamModel.getChannelId()
            is WatchPartyLauncherModel -> model.streamModel.getChannelId()
            is ClipModel -> model.broadcasterId
            else -> 0
        }
    }
}
