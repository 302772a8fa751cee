/*
 * Each player size carries a fixed tracking string, which addToProperties writes into a caller's
 * property map.
 */
package tv.twitch.android.models.analytics

/**
 * Player size as reported in the `player_size_mode` tracking property.
 */
enum class PlayerSize(val trackingString: String) {
    Standard(trackingString = "default"),
    FullScreen(trackingString = "fullscreen"),
    FullScreenChat(trackingString = "fullscreen_chat"),
    MiniPlayer(trackingString = "mini"),
    Popout(trackingString = "popout"),
    Theatre(trackingString = "theatre mode"),
    PictureByPicture(trackingString = "pbyp"),
    Background(trackingString = "background");

    /**
     * This overwrites any earlier player_size_mode entry in the given map.
     */
    fun addToProperties(properties: MutableMap<String, Any?>) {
        properties["player_size_mode"] = trackingString
    }
}
