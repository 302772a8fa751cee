/*
 * Describes the query that lists provided backgrounds, which takes no variables. It returns a
 * root-level nullable list of non-null entries, each with a non-null asset key and a non-null
 * asset URL. The field name assetkey is lowercase here while assetURL is camel case, and each name
 * is sent exactly as written.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.TwitchProvidedBackground

object GetTwitchBackgroundsQuerySelections {
  private val __listTwitchProvidedBackgrounds: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetkey",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assetURL",
      type = GraphQLString.type.notNull()
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "listTwitchProvidedBackgrounds",
      type = TwitchProvidedBackground.type.notNull().list()
    ).selections(__listTwitchProvidedBackgrounds).build()
  )
}
