/*
 * Selects a live-up notification setting: whether it is the default, and the notification text.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString

public object LiveUpNotificationFragmentSelections {
  /**
   * Both fields are nullable and neither has a sub-selection, so this list nests nothing.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isDefault",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "liveUpNotification",
      type = GraphQLString.type
    ).build()
  )
}
