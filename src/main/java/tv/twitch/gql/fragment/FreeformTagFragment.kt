/*
 * Holds a freeform tag as its single required name.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class FreeformTagFragment(
  val name: String
) : Executable.Data {
}
