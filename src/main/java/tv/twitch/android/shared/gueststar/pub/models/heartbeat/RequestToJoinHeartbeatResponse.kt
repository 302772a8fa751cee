package tv.twitch.android.shared.gueststar.pub.models.heartbeat

sealed class RequestToJoinHeartbeatResponse {
    /**
     * Error carries no payload, so no next heartbeat time is available.
     */
    object Error : RequestToJoinHeartbeatResponse()

    /**
     * A successful response, this also returns the time until the next heartbeat should be sent
     */
    data class Success(val nextHeartbeatTimeMills: Int) : RequestToJoinHeartbeatResponse()
}
