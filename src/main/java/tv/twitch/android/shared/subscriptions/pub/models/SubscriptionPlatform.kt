/*
 * Platforms a subscription is tied to, with UNKNOWN and MOBILE_ALL beside the single platforms.
 */
package tv.twitch.android.shared.subscriptions.pub.models

enum class SubscriptionPlatform {
    UNKNOWN,
    WEB,
    IOS,
    ANDROID,
    MOBILE_ALL
}
