package tv.twitch.android.models.communitypoints

/**
 * One modified variant of an emote; disabled when the viewer holds it already.
 */
data class EmoteVariantModel(
    val emoteModel: CommunityPointsEmote,
    val modifierIconLight: String?,
    val modifierIconDark: String?,
    var isDisabled: Boolean = false
)
