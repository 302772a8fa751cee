package tv.twitch.android.models.emotes

/**
 * Model meant to hold filtered emote subscription product results for the user, where multiple [EmoteTierModel]s can be
 * available per subscription.
 * @property emotes List of [EmoteTierModel]s available to the user.
 * @property isAffiliate True if the user has an affiliate relationship with Twitch.
 * @property isPartner True if the user has a partner relationship with Twitch.
 * @property isInGoodStanding Whether or not the user is in good standing with Twitch.
 * */
data class UserEmoteSubscriptionProductsModel(
    val emotes: List<EmoteTierModel>,
    val isAffiliate: Boolean,
    val isPartner: Boolean,
    val isInGoodStanding: Boolean
)
