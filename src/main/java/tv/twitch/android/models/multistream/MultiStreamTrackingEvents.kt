/*
 * Defines the closed set of tracking events for the multi-stream screen: the stream selector, the
 * banner and player actions such as chat, expand, exit, swap, zoom and settings. Each event is an
 * immutable data class, so two events with equal fields compare equal. Most events carry a
 * nullable launcher type, and some add the parent channel, a selected item with its position, a
 * player count or an optional stream.
 */
package tv.twitch.android.models.multistream

import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.MultiStreamLauncherModel
import tv.twitch.android.models.streams.StreamModel

/**
 * The base type defaults to null, and each subclass that declares its own type overrides this
 * property, so reading type through the base class returns the subclass's value.
 */
sealed class MultiStreamTrackingEvents(open val type: MultiStreamLauncherModel.Type? = null) {
    data class StreamSelector(
            override val type: MultiStreamLauncherModel.Type?,
            val parentChannel: ChannelModel
    ) : MultiStreamTrackingEvents(type)

    /**
     * This event and the selection event below pass no type to the base class, so their type
     * always reads as null.
     */
    data class StreamSelectorImpression(
            val item: MultiStreamSelectable,
            val position: Int
    ) : MultiStreamTrackingEvents()

    data class StreamSelectorSelection(
            val item: MultiStreamSelectable,
            val position: Int
    ) : MultiStreamTrackingEvents()

    data class StreamSelectorCompleted(
            override val type: MultiStreamLauncherModel.Type?
    ) : MultiStreamTrackingEvents(type)

    data class StreamSelectorDismissed(
            override val type: MultiStreamLauncherModel.Type?
    ) : MultiStreamTrackingEvents(type)

    data class ShowChat(
            override val type: MultiStreamLauncherModel.Type?,
            val parentChannel: ChannelModel
    ) : MultiStreamTrackingEvents(type)

    data class ExpandVideo(
            override val type: MultiStreamLauncherModel.Type?,
            val parentChannel: ChannelModel
    ) : MultiStreamTrackingEvents(type)

    data class Exit(
            override val type: MultiStreamLauncherModel.Type?,
            val parentChannel: ChannelModel
    ) : MultiStreamTrackingEvents(type)

    data class PrimarySwap(
            override val type: MultiStreamLauncherModel.Type?
    ) : MultiStreamTrackingEvents(type)

    /**
     * One class covers both zoom directions, and zoomIn tells them apart.
     */
    data class Zoom(
            override val type: MultiStreamLauncherModel.Type?,
            val zoomIn: Boolean
    ) : MultiStreamTrackingEvents(type)

    data class Settings(
            override val type: MultiStreamLauncherModel.Type?
    ) : MultiStreamTrackingEvents(type)

    /**
     * numPlayers is stored as given, with no range check.
     */
    data class Viewing(
            override val type: MultiStreamLauncherModel.Type?,
            val numPlayers: Int
    ) : MultiStreamTrackingEvents(type)

    /**
     * streamModel defaults to null here and in the two banner events below, so a banner event can
     * be built without a stream.
     */
    data class ViewBanner(
            override val type: MultiStreamLauncherModel.Type?,
            val streamModel: StreamModel? = null
    ) : MultiStreamTrackingEvents(type)

    data class ClickBanner(
            override val type: MultiStreamLauncherModel.Type?,
            val streamModel: StreamModel? = null
    ) : MultiStreamTrackingEvents(type)

    data class DismissBanner(
            override val type: MultiStreamLauncherModel.Type?,
            val streamModel: StreamModel? = null
    ) : MultiStreamTrackingEvents(type)
}
