/*
 * Maps each request kind to its request string; combined kinds join single values with commas.
 */
package tv.twitch.android.models.player

enum class VodRequestType(val mName: String) {
    HIGHLIGHT("highlight"),
    PAST_BROADCAST("archive"),
    UPLOAD("upload"),
    PAST_BROADCAST_AND_UPLOAD("archive,upload"),
    PAST_PREMIERE("past_premiere"),
    /**
     * Lists all four single values used by the other constants.
     */
    ALL("archive,past_premiere,highlight,upload")
}
