/*
 * Returns the emote list passed to the constructor, unchanged, on every call; nothing here filters
 * or trims it.
 */
package tv.twitch.android.shared.subscriptions.iap.meow

import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel

/**
 * Supplies the given emote list
 */
internal class FirstTenEmotesSupplier(
    private val emotes: List<ChannelEmoteUiModel>
) : () -> List<ChannelEmoteUiModel> {
    override fun invoke(): List<ChannelEmoteUiModel> =
        emotes
}
