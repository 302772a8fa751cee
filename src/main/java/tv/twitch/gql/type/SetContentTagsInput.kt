package tv.twitch.gql.type

/**
 * All four fields are non-null with no defaults, so each must be supplied on every call.
 */
data class SetContentTagsInput(
  /**
   * Identifies the user to authenticate with
   */
  val authorID: String,
  /**
   * Identifies the content to set tags for
   */
  val contentID: String,
  /**
   * Identifies the type of content the tag can be applied to
   */
  val contentType: ContentType,
  /**
   * A complete list of tag IDs to set on the target content
   */
  val tagIDs: List<String>,
)
