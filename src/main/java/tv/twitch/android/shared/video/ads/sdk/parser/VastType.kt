/*
 * Kind of ad being validated; only AUDIO adds the advertiser requirement.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

enum class VastType {
    VIDEO,
    AUDIO,
}
