/*
 * Describes chat message content: required text plus a required list of fragments. Each fragment
 * is read through the shared chat message particle selections when its __typename is
 * MessageFragment.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.MessageFragment

object ChatMessageContentFragmentSelections {
  private val __contentFragments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "MessageFragment",
      possibleTypes = listOf("MessageFragment")
    ).selections(ChatMessageParticleSelections.__root).build()
  )

  /**
   * fragments is aliased to contentFragments, so readers find the list under that response key
   * rather than under fragments.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "fragments",
      type = MessageFragment.type.notNull().list().notNull()
    ).alias("contentFragments").selections(__contentFragments).build()
  )
}
