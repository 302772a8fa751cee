/*
 * Gift kinds, each paired with a fixed lowercase verificationType string.
 */
package tv.twitch.android.shared.subscriptions.pub.models.gifts

enum class GiftType(val verificationType: String) {
    Standard("single"),
    Community("community"),
    Unknown("unknown"),
}
