package tv.twitch.android.shared.ads.tracking

/**
 * The visibility states tracked for a browse display ad.
 */
enum class BrowseDisplayAdVisibilityState(val trackingName: String) {
    /**
     * Each state carries its lowercase tracking name.
     */
    Started("start"),
    Hidden("hide"),
    Reappeared("reappear"),
    Aborted("abort"),
}
