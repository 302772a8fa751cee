/*
 * Holds the selection tree of a query with a single root field, dsaWebviewURL. It is a non-null
 * string chosen by the dsaWebviewInput argument, and it has no nested selections because the
 * result is a scalar.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString

object DsaWebViewURLQuerySelections {
  /**
   * The argument reads the variable dsaWebViewInput, whose capitalisation differs from the
   * argument name dsaWebviewInput.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "dsaWebviewURL",
      type = GraphQLString.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "dsaWebviewInput",
        value = CompiledVariable("dsaWebViewInput")
      ).build()
    )).build()
  )
}
