/*
 * Lists the places recommended streams are requested for, each with a matching string value.
 */
package tv.twitch.android.shared.player.network.stream

enum class RecommendedStreamsLocation(val locationString: String) {
    FOLLOWING_PAGE("FOLLOWING_PAGE"),
    ONBOARDING("ONBOARDING")
}
