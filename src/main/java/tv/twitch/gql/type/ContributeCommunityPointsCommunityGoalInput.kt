package tv.twitch.gql.type

/**
 * Data class, so equality compares all four fields, including transactionID.
 */
data class ContributeCommunityPointsCommunityGoalInput(
  val amount: Int,
  /**
   * The ID of the Channel to contribute to.
   */
  val channelID: String,
  /**
   * A unique goal ID that indicates which goal you intend to contribute to.
   */
  val goalID: String,
  /**
   * A unique contribution ID that identifies this contribution.
   */
  val transactionID: String
)
