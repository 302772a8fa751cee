package tv.twitch.android.shared.community.points.models

/**
 * Which of a goal's two contribution buttons was pressed: the smaller amount or the larger.
 */
enum class ButtonType {
    LEFT,
    RIGHT
}
