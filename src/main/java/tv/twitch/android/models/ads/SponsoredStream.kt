package tv.twitch.android.models.ads

/** Whether a live stream or a video carries branded (sponsored) content. */
enum class SponsoredStream {
    Sponsored,
    NotSponsored
}
