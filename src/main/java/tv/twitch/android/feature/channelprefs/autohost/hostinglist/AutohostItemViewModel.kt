package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import tv.twitch.android.shared.autohost.pub.AutohostChannelModel

/**
 * A channel row of the hosting list screens, by what its row offers: shown only (the list), to
 * reorder or remove (the edit dialog), or, in search and recommendations, already added, to add,
 * or waiting on an add or undo.
 */
sealed class AutohostItemViewModel {
    abstract val channel: AutohostChannelModel

    data class AutohostChannelToDisplay(override val channel: AutohostChannelModel) : AutohostItemViewModel()

    data class AutohostChannelToReorder(override val channel: AutohostChannelModel) : AutohostItemViewModel()

    data class AutohostChannelAdded(override val channel: AutohostChannelModel) : AutohostItemViewModel()

    data class AutohostChannelToAdd(override val channel: AutohostChannelModel) : AutohostItemViewModel()

    data class AutohostChannelStatePending(override val channel: AutohostChannelModel) : AutohostItemViewModel()
}
