package tv.twitch.android.shared.hypetrain

/**
 * What a tap on the hype train banner does: open the subscribe sheet or the expanded view.
 */
enum class HypeTrainContentTapAction {
    SHOW_SUB_MODAL,
    SHOW_EXPANDED_VIEW
}
