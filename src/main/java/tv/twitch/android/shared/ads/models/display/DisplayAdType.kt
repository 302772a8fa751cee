/*
 * Lists the display ad formats that a DisplayAdInfo can be tagged with.
 */
package tv.twitch.android.shared.ads.models.display

enum class DisplayAdType {
    LeftThird,
    Squeezeback,
    Headliner,
    Banner,
    Skyscraper,
    MidFeed,
    FirstFeed
}
