/*
 * Selects an emote prefix: its name, a purchase order state and whether it can be edited.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PurchaseOrderState

public object EmotePrefixFragmentSelections {
  /**
   * name and state are required, but isEditable lacks notNull and may come back null, so it can be
   * true, false or absent.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEditable",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "state",
      type = PurchaseOrderState.type.notNull()
    ).build()
  )
}
