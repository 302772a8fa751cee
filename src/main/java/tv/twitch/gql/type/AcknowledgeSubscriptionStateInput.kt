package tv.twitch.gql.type

/**
 * The single field is required and has no default value.
 */
data class AcknowledgeSubscriptionStateInput(
  /**
   * The ID of the subscription to acknowledge.
   */
  val subscriptionID: String,
)
