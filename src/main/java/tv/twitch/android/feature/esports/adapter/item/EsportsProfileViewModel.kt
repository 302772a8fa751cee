/*
 * Holds a profile shelf node with its display title, subtitle and optional channel logo URL.
 */
package tv.twitch.android.feature.esports.adapter.item

import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode

data class EsportsProfileViewModel(
    val profileNode: VerticalShelfContentNode.Profile,
    val title: CharSequence,
    val subtitle: CharSequence,
    val channelLogoUrl: String?
)
