/*
 * Holds a parsed text token: its __typename plus up to three type-specific views, each left null
 * when the token is not of that type. Equality, hashing and toString cover all four fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class StoryTextTokenFragment(
  val __typename: String,
  val storyPlainTextToken: StoryPlainTextToken?,
  val storyEmoteToken: StoryEmoteToken?,
  val storyMentionToken: StoryMentionToken?,
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StoryTextTokenFragment) return false
    if (__typename != other.__typename) return false
    if (storyPlainTextToken != other.storyPlainTextToken) return false
    if (storyEmoteToken != other.storyEmoteToken) return false
    if (storyMentionToken != other.storyMentionToken) return false
    return true
  }

  override fun hashCode(): Int {
    // Uses the usual 31-multiplier hash over every field, with a null view adding 0, so tokens
    // that are equal under equals also hash alike.
    var result = __typename.hashCode()
    result = 31 * result + (storyPlainTextToken?.hashCode() ?: 0)
    result = 31 * result + (storyEmoteToken?.hashCode() ?: 0)
    result = 31 * result + (storyMentionToken?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "StoryTextTokenFragment(__typename=$__typename, storyPlainTextToken=$storyPlainTextToken, storyEmoteToken=$storyEmoteToken, storyMentionToken=$storyMentionToken)"
}
