/*
 * Highlight display states; only IDLE reports no active hype train.
 */
package tv.twitch.android.shared.theatre.data.pub.model

enum class TheatreCommunityHighlightState(val isHypeTrainActive: Boolean) {
    IDLE(false),
    HIDDEN(true),
    VISIBLE(true)
}
