package tv.twitch.gql.type

/**
 * An input object to enable or disable content classification labels for a Twitch channel.
 */
data class SetContentClassificationLabelsInput(
  val contentID: String,
  val contentType: ContentClassificationLabelContentType,
  val contentClassificationLabels: List<SetContentClassificationLabelToUpdateInput>,
)
