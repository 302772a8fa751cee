package tv.twitch.android.models

/**
 * The channel's own default alert asset, shown first in the pickers: the channel's name and its
 * profile image.
 */
data class ViewerAlertDefaultMedia(val name: String, val url: String)
