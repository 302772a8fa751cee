package tv.twitch.android.models

/**
 * One panel of a channel's about page: a title, text, an image and a link, any of which may be
 * missing.
 */
data class ProfilePanelModel(
    val description: String?,
    val type: String,
    val linkURL: String?,
    val title: String?,
    val imageURL: String?
)
