package tv.twitch.android.models.bits

/**
 * Whether a cheermote image moves, as cheermote image URLs name it.
 */
enum class CheermoteAnimationType(val value: String) {
    Animated("animated"),
    Static("static");

    companion object {
        fun fromString(value: String): CheermoteAnimationType? =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
