/*
 * Carries one tag's fields from a GraphQL fragment as an immutable Apollo Executable.Data value,
 * with its scope typed as the TagScope enum.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.TagScope

data class TagModelFragment(
  val id: String,
  val localizedName: String,
  val tagName: String,
  val isAutomated: Boolean,
  val isLanguageTag: Boolean,
  val localizedDescription: String,
  val scope: TagScope
) : Executable.Data
