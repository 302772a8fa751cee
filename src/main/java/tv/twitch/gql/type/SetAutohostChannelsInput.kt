package tv.twitch.gql.type

/**
 * Both fields are non-null with no defaults, so each call must supply them.
 */
data class SetAutohostChannelsInput(
  /**
   * The ID of the channels to set for the authenticated user
   */
  val channelIDs: List<String>,
  /**
   * The ID of the authenticated user to set the channel list for
   */
  val userID: String,
)
