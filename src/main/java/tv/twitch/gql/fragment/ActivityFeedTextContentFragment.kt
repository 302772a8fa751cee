/*
 * Holds the parsed result of one piece of activity-feed text: an optional token and a required
 * emphasis flag, filled by ActivityFeedTextContentFragmentImpl_ResponseAdapter.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ActivityFeedTextContentFragment(
  val token: Token?,
  val hasEmphasis: Boolean
) : Executable.Data {
  /**
   * __typename records the concrete type the token had. At most one of the on... fields is set,
   * the one whose type matches, and all of them stay null for any other type.
   */
  data class Token(
    val __typename: String,
    val onActivityFeedTextToken: OnActivityFeedTextToken?,
    val onActivityFeedIntegerToken: OnActivityFeedIntegerToken?,
    val onActivityFeedPercentToken: OnActivityFeedPercentToken?,
    val onUser: OnUser?,
    val onEmote: OnEmote?,
    val onUserDoesNotExist: OnUserDoesNotExist?,
    val onUserError: OnUserError?
  )

  data class OnActivityFeedTextToken(
    val text: String
  )

  data class OnActivityFeedIntegerToken(
    val number: String?
  )

  data class OnActivityFeedPercentToken(
    val percent: String?
  )

  data class OnUser(
    val userId: String,
    val login: String,
    val displayName: String
  )

  data class OnEmote(
    val emoteId: String
  )

  data class OnUserDoesNotExist(
    val key: String
  )

  data class OnUserError(
    val key: String
  )
}
