/*
 * Holds an optional stream, pairing its __typename with a StreamModelFragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ActiveStreamResponseModelFragment(
  val stream: Stream?
) : Executable.Data {
  data class Stream(
    val __typename: String,
    val streamModelFragment: StreamModelFragment
  )
}
