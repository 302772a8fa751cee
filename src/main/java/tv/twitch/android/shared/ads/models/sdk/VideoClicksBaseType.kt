package tv.twitch.android.shared.ads.models.sdk

/** The click tracking URLs of a linear creative. */
open class VideoClicksBaseType {
    val clickTracking: MutableList<ClickTracking> = mutableListOf()

    data class ClickTracking(val value: String, val id: String? = null)

    override fun toString() = "VideoClicks(clickTracking=$clickTracking)"
}
