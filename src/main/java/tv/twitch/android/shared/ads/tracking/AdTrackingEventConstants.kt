package tv.twitch.android.shared.ads.tracking

/** Values that ad tracking events send. */
object AdTrackingEventConstants {

    /** A stream display ad's visibility, as stream_display_ad_visibility_state sends it. */
    enum class VisibilityState(val trackingName: String, val isVisible: Boolean) {
        Started("started", true),
        Revealed("revealed", true),
        Hidden("hidden", false),
        Aborted("aborted", false),
        Ended("ended", false)
    }

    /** A browse display ad's visibility, as its visibility state event sends it. */
    enum class BrowseDisplayAdVisibilityState(val trackingName: String) {
        Started("started"),
        Reappeared("reappeared"),
        Hidden("hidden"),
        Aborted("aborted")
    }
}
