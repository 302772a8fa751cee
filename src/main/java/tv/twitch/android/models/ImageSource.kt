package tv.twitch.android.models

/**
 * An image that is either loaded from a URL or taken from a local resource.
 */
sealed class ImageSource {
    /**
     * Both variants are data classes, so equality compares url or resId.
     */
    data class Remote(val url: String) : ImageSource()
    data class Resource(val resId: Int) : ImageSource()
}
