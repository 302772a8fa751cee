package tv.twitch.gql.type

/**
 * parameters required for the timer subscription
 */
data class SubscribeToClockInput(
  /**
   * id of the websocket session you are subscribing on
   */
  val websocketSessionID: String,
)
