/*
 * GraphQL fragment result pairing a type string with a numeric current value.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class InsightCreatorHomeCardFragment(
  val type: String,
  val currentValue: Double,
) : Executable.Data
