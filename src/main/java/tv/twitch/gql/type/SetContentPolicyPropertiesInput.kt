package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * An input object to set new content policy properties for a Twitch channel.
 */
data class SetContentPolicyPropertiesInput(
  val hasBrandedContent: Optional<Boolean?> = Optional.Absent,
  val contentType: ContentPolicyPropertiesContentType,
  val contentID: String,
  val userID: String,
  val ownerID: Optional<String?> = Optional.Absent,
)
