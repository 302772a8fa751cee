/*
 * Turns a card's related emotes and emote modifiers into recycler items and hands them to the
 * injected adapter as one list. Each bind call rebuilds the whole list from its two inputs.
 */
package tv.twitch.android.shared.chat.emotecard

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.emotes.EmoteModifierBackgroundTheme
import tv.twitch.android.models.emotes.EmoteModifierModel
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel

class EmoteCardRelatedEmotesAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    internal val adapter: TwitchAdapter
) {
    fun bind(relatedEmotes: List<ChannelEmoteUiModel>, relatedEmoteModifiers: List<EmoteModifierModel>) {
        // The theme is read once per bind from the activity's night-mode setting, so every
        // modifier item built in the same call gets the same theme string.
        val modifierBackgroundTheme = if (ThemeManager.isNightModeEnabled(activity)) {
            EmoteModifierBackgroundTheme.DarkMode
        } else {
            EmoteModifierBackgroundTheme.LightMode
        }

        val relatedEmoteAdapterItems: List<RecyclerAdapterItem> = relatedEmotes.map { emote ->
            EmoteCardRelatedEmoteItem(activity, emote)
        }

        val relatedEmoteModifierAdapterItems: List<RecyclerAdapterItem> = relatedEmoteModifiers.map { modifier ->
            EmoteCardRelatedEmoteModifierItem(
                activity,
                modifier.modifier.getImageUrl(),
                modifierBackgroundTheme.themeString
            )
        }

        // Emote items come before modifier items; with two emotes and one modifier the adapter
        // receives three items in that order.
        adapter.setAdapterItems((relatedEmoteAdapterItems + relatedEmoteModifierAdapterItems))
    }
}
