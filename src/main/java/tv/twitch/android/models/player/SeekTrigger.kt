/*
 * Lists what started a seek, each with its tracking string; UNSPECIFIED has none.
 */
package tv.twitch.android.models.player

enum class SeekTrigger(val trackingValue: String?) {
    UNSPECIFIED(null),
    SEEKBAR("seekbar"),
    SEEK_MODAL("seek_modal"),
    FORWARD_BUTTON("forward_button"),
    BACK_BUTTON("back_button"),
}
