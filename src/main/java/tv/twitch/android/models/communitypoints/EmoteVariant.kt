package tv.twitch.android.models.communitypoints

/**
 * An emote a viewer may unlock with points, with its modified variants.
 */
data class EmoteVariant(
    val emote: CommunityPointsEmote,
    val isUnlockable: Boolean,
    val emoteVariant: List<EmoteVariantModel>
)
