/*
 * Maps the GraphQL permanent emote modifier onto the app's EmoteModifier, one to one for five
 * known values.
 */
package tv.twitch.android.shared.emotes.network

import javax.inject.Inject

import tv.twitch.android.models.emotes.EmoteModifier
import tv.twitch.gql.type.PermanentEmoteModifier

class EmoteModelModifierParser @Inject constructor() {
    /**
     * Any other value, including any not listed here, becomes UNKNOWN instead of failing.
     */
    fun parseEmoteModifier(modifier: PermanentEmoteModifier): EmoteModifier {
        return when (modifier) {
            PermanentEmoteModifier.BLACK_WHITE -> EmoteModifier.BLACK_WHITE
            PermanentEmoteModifier.HORIZONTAL_FLIP -> EmoteModifier.HORIZONTAL_FLIP
            PermanentEmoteModifier.SUNGLASSES -> EmoteModifier.SUNGLASSES
            PermanentEmoteModifier.THINKING -> EmoteModifier.THINKING
            PermanentEmoteModifier.SQUISHED -> EmoteModifier.SQUISHED
            else -> EmoteModifier.UNKNOWN
        }
    }
}
