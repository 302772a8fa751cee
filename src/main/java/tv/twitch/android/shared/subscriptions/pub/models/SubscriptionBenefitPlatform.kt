/*
 * Two platform values; cacheKey equals the constant's name, so ANDROID gives "ANDROID".
 */
package tv.twitch.android.shared.subscriptions.pub.models

enum class SubscriptionBenefitPlatform {
    ANDROID,
    OTHER;

    val cacheKey: String = name
}
