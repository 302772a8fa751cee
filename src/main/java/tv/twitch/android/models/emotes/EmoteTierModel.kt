package tv.twitch.android.models.emotes

import tv.twitch.android.models.subscriptions.SubscriptionProductTier

/**
 * Information about emotes included with any of the valid [SubscriptionProductTier]s.
 * @property tier The expected applicable tier for a subscription to the channel which can use the provided emotes.
 * @property emotes List of emotes that will be available to the user with a subscription.
 * @property emoteModifiers List of emote modifiers available to the channel.
 * */
data class EmoteTierModel(
    val tier: SubscriptionProductTier,
    val emotes: List<EmoteModel.Generic>,
    val emoteModifiers: List<EmoteModifierModel>
)
