/*
 * Holds one stat card's type string with its current and target numeric values.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StatCreatorHomeCardFragment(
  val type: String,
  val currentValue: Double,
  val targetValue: Double,
) : Executable.Data
