package tv.twitch.android.models.bits

/**
 * A cheer prefix with its tiers. Its images come from the group's template URL, whose PREFIX,
 * BACKGROUND, ANIMATION, TIER, SCALE and EXTENSION parts are filled in for one image.
 */
data class Cheermote(
    val id: String,
    val prefix: String,
    val type: CheermoteType,
    val tiers: List<CheermoteTier>?,
    val campaign: CheermoteCampaign?,
    val displayConfig: CheermoteDisplayConfig?,
    val templateUrl: String?
) {
    /**
     * Null without a template URL or a display type for the animation.
     */
    fun getImageUrl(
        tier: Int,
        animationType: CheermoteAnimationType,
        backgroundTheme: CheermoteBackgroundTheme,
        scale: String
    ): String? {
        val template = templateUrl ?: return null
        val extension = displayConfig?.displayTypes?.firstOrNull { it.animation == animationType }?.extension
            ?: return null
        return template
            .replace("PREFIX", prefix.lowercase())
            .replace("BACKGROUND", backgroundTheme.value)
            .replace("ANIMATION", animationType.value)
            .replace("TIER", tier.toString())
            .replace("SCALE", scale)
            .replace("EXTENSION", extension)
    }
}
