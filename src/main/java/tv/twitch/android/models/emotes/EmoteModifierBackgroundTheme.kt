/*
 * Pairs each display mode with the theme string held in themeString.
 */
package tv.twitch.android.models.emotes

enum class EmoteModifierBackgroundTheme(val themeString: String) {
    LightMode("dark"),
    DarkMode("light")
}
