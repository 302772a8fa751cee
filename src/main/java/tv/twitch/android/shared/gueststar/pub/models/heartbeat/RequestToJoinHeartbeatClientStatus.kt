package tv.twitch.android.shared.gueststar.pub.models.heartbeat

/**
 * How the viewer waiting in a request-to-join queue is watching, as each heartbeat reports it.
 */
enum class RequestToJoinHeartbeatClientStatus {
    Foreground,
    PiP,
    Background
}
