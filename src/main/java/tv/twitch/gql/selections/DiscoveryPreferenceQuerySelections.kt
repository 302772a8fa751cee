/*
 * Describes a query for the discovery preference, whose fields all come from the shared content
 * discovery preference fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ContentDiscoveryPreferenceFragmentSelections
import tv.twitch.gql.type.DiscoveryPreference
import tv.twitch.gql.type.GraphQLString

object DiscoveryPreferenceQuerySelections {
  /**
   * __typename sits next to the fragment so that its DiscoveryPreference condition can be matched.
   */
  private val __discoveryPreference: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "DiscoveryPreference",
      possibleTypes = listOf("DiscoveryPreference")
    ).selections(ContentDiscoveryPreferenceFragmentSelections.__root).build()
  )

  /**
   * The root field takes no arguments, so the query has no variables; the field itself is
   * nullable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "discoveryPreference",
      type = DiscoveryPreference.type
    ).selections(__discoveryPreference).build()
  )
}
