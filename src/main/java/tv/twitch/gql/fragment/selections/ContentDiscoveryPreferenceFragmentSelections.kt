/*
 * Selects a discovery preference: its id, a list of blockable options and an optional preview blur
 * setting. Each object field reads from its own private list.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DiscoveryPreferenceOption
import tv.twitch.gql.type.DiscoveryPreferenceType
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PreviewBlurOption

object ContentDiscoveryPreferenceFragmentSelections {
  /**
   * Each option reports its type, name and whether it is blocked; all three are required.
   */
  private val __options: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = DiscoveryPreferenceType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isBlocked",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Read only when previewBlur is returned, since that field is nullable in __root; its name,
   * isEnabled and description are then all required.
   */
  private val __previewBlur: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * options is [DiscoveryPreferenceOption!]: a null list is allowed, but a null entry is not.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "options",
      type = DiscoveryPreferenceOption.type.notNull().list()
    ).selections(__options).build(),
    CompiledField.Builder(
      name = "previewBlur",
      type = PreviewBlurOption.type
    ).selections(__previewBlur).build()
  )
}
