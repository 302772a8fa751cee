package tv.twitch.android.app.core

/**
 * The colour theme the user chose for the app.
 */
enum class AppTheme {
    LIGHT,
    DARK,
    SYSTEM_DEFAULT
}
