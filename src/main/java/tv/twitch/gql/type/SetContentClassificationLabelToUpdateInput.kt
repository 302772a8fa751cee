package tv.twitch.gql.type

/**
 * An input object to enable or disable a content classification label for a Twitch channel.
 */
data class SetContentClassificationLabelToUpdateInput(
  val contentClassificationLabelID: String,
  val isEnabled: Boolean,
)
