/*
 * Selects a cheermote from chat history by a required Int bitsAmount and a required prefix string,
 * the same pair the cheermote branch of chat message content reads.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString

object ChatHistoryCheermoteFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bitsAmount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "prefix",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
