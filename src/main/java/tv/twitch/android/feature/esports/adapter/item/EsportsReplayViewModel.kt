/*
 * Pairs a replay shelf node with the subtitle shown under its title.
 */
package tv.twitch.android.feature.esports.adapter.item

import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode

data class EsportsReplayViewModel(val replayNode: VerticalShelfContentNode.Replay, val subtitle: CharSequence)
