package tv.twitch.android.models

/**
 * Represents a category of content and whether that category qualifies as mature.
 */
data class ContentCategory(

    /**
     * The realm of content this category represents.
     */
    val game: GameModel,

    /**
     * Whether this category is flagged as mature content.
     */
    val isMature: Boolean,
)
