package tv.twitch.gql.type

/**
 * Metadata for update to RTJ queue heartbeat
 */
data class UpdateRTJHeartbeatInput(
  val channelID: String,
  val status: UpdateRTJHeartbeatStatus
)
