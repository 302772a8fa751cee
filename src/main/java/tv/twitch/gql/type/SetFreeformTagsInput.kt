/*
 * All three inputs are required; the tag list may still be empty.
 */
package tv.twitch.gql.type

data class SetFreeformTagsInput(
  val contentID: String,
  val contentType: FreeformContentType,
  val freeformTagNames: List<String>,
)
