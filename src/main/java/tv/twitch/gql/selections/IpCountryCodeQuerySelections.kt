/*
 * Describes a query with no variables that reads the nullable countryCodeAlpha2 string from the
 * non-null requestInfo root field.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.RequestInfo

object IpCountryCodeQuerySelections {
  /**
   * countryCodeAlpha2 is nullable, so request info can come back without any country code.
   */
  private val __requestInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "countryCodeAlpha2",
      type = GraphQLString.type
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "requestInfo",
      type = RequestInfo.type.notNull()
    ).selections(__requestInfo).build()
  )
}
