/*
 * Page kinds where an ad is viewed, each with its tracking name.
 */
package tv.twitch.android.shared.ads.tracking

enum class AdPageViewMedium(val trackingName: String) {
    LiveChannelPage("live_channel_page"),
    TwitchHome("twitch_home"),
    Vod("vod"),
}
