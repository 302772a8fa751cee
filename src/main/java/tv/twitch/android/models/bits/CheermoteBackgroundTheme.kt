package tv.twitch.android.models.bits

/**
 * The background a cheermote image is drawn for, as cheermote image URLs name it.
 */
enum class CheermoteBackgroundTheme(val value: String) {
    Dark("dark"),
    Light("light");

    companion object {
        fun fromString(value: String): CheermoteBackgroundTheme? =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
