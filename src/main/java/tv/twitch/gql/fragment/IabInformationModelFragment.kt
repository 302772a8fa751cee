/*
 * GraphQL fragment result holding an id, name, description and a list of illustration strings.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class IabInformationModelFragment(
  val id: String,
  val name: String,
  val description: String,
  val illustrations: List<String>,
) : Executable.Data
