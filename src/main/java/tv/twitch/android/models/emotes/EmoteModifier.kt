/*
 * Lists emote modifiers, each carrying a display name.
 */
package tv.twitch.android.models.emotes

enum class EmoteModifier(val modifierName: String) {
    BLACK_WHITE("Greyscale"),
    HORIZONTAL_FLIP("Horizontal Flip"),
    SUNGLASSES("Sunglasses"),
    THINKING("Thinking"),
    SQUISHED("Squished"),
    UNKNOWN("");

    /**
     * Lowercases the name and turns spaces into hyphens, so "Horizontal Flip" becomes
     * "horizontal-flip".
     */
    fun getImageUrl(): String {
        return modifierName.lowercase().replace(" ", "-")
    }
}
