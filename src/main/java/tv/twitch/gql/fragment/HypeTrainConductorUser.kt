/*
 * Holds a user's id, display name and login as GraphQL data.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class HypeTrainConductorUser(
  val id: String,
  val displayName: String,
  val login: String
) : Executable.Data
