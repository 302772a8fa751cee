package tv.twitch.android.shared.theatre.data.pub.model

/**
 * How the user asked to minimize the player.
 */
enum class MinimizeUiInteraction {
    BUTTON_TAP,
    BACK_PRESS,
    SWIPE
}
