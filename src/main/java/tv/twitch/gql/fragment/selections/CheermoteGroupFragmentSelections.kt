/*
 * Selects a group of cheermotes: a non-null list of non-null nodes, each expanded with the full
 * CheermoteFragment fields, plus a required templateURL string.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Cheermote
import tv.twitch.gql.type.GraphQLString

object CheermoteGroupFragmentSelections {
  /**
   * __typename lets the Cheermote spread be matched per node; a node of any other type would carry
   * only its typename.
   */
  private val __nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Cheermote",
      possibleTypes = listOf("Cheermote")
    ).selections(CheermoteFragmentSelections.__root).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = Cheermote.type.notNull().list().notNull()
    ).selections(__nodes).build(),
    CompiledField.Builder(
      name = "templateURL",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
