/*
 * Refills the global badge, channel badge and name color grids from fresh data. Each method
 * rebuilds the full item list and marks the selected item by equality. It then clears its adapter
 * and adds the new items, so callers must pass complete lists every time.
 */
package tv.twitch.android.shared.chat.settings.identity

import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.chat.BadgeModel

class IdentityGridsAdaptersBinder @Inject constructor(
    val globalAdapter: TwitchAdapter,
    val channelAdapter: TwitchAdapter,
    val nameColorAdapter: TwitchAdapter
) {
    fun updateGlobalBadges(
        badges: List<BadgeModel>,
        selectedBadge: BadgeModel?,
        eventDispatcher: EventDispatcher<ChatIdentityUpdateEvent>
    ) {
        // Appends a null entry so that the global grid ends with a no-badge option, which is
        // selected when selectedBadge is null.
        val items = (badges + null).map { badge ->
            BadgeGridRecyclerAdapterItem(badge, badge == selectedBadge, null, eventDispatcher)
        }
        globalAdapter.clear()
        globalAdapter.addItems(items)
    }

    fun updateChannelBadges(
        badges: List<BadgeModel>,
        selectedBadge: BadgeModel?,
        selectedChannelBadgeChannelId: String,
        eventDispatcher: EventDispatcher<ChatIdentityUpdateEvent>
    ) {
        // No null entry is added here. Every item carries the channel id, so a tap produces
        // ChannelBadgeSelected.
        val items = badges.map { badge ->
            BadgeGridRecyclerAdapterItem(badge, badge == selectedBadge, selectedChannelBadgeChannelId, eventDispatcher)
        }
        channelAdapter.clear()
        channelAdapter.addItems(items)
    }

    fun updateNameColorOptions(
        namedColorPairs: Map<String, String>,
        chosenColor: String?,
        eventDispatcher: EventDispatcher<ChatIdentityUpdateEvent>
    ) {
        // Keys are widened to nullable so that a custom color can be added under a null name. For
        // example, if chosenColor is "#123456" and no listed value matches it, a null-named
        // "#123456" tile is added at the end; a chosen value that is already listed adds nothing.
        val updatedColorPairs: Map<String?, String> = namedColorPairs.mapKeys<String, String, String?> { it.key }
            .let {
                chosenColor?.let { color ->
                    if (!namedColorPairs.values.contains(chosenColor)) {
                        it.plus(Pair(null, color))
                    } else {
                        it
                    }
                } ?: it
            }
        val items = updatedColorPairs.map {
            val colorName = it.key
            val colorHex = it.value
            // Selection compares hex strings exactly, so a case difference between chosenColor and
            // a listed value leaves that tile unselected.
            NameColorGridRecyclerAdapterItem(colorName, colorHex, chosenColor == colorHex, eventDispatcher)
        }
        nameColorAdapter.clear()
        nameColorAdapter.addItems(items)
    }

}
