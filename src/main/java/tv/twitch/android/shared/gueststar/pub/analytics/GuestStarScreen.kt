/*
 * Names the guest flow screens, each with a snake_case value matching its constant;
 * GuestStarParticipationTrackingProperties holds one of these.
 */
package tv.twitch.android.shared.gueststar.pub.analytics

enum class GuestStarScreen(val value: String) {
    ACKNOWLEDGEMENT("acknowledgement"),
    MEDIA_ACCESS("media_access"),
    WAITING("waiting"),
    BACKSTAGE("backstage"),
    LIVE("live"),
    EXIT_CONFIRMATION("exit_confirmation"),
    END("end"),
    GUEST_REMOVED("guest_removed"),
    NETWORK_CONNECTION_LOST("network_connection_lost"),
}
