/*
 * Describes an emote set: its id, its emotes and its owner. Each emote reads the shared emote
 * fields through EmoteFragmentSelections plus a list of modifiers. When the owner is a User, it
 * reads through EmoteOwnerFragmentSelections.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.User

public object EmoteSetFragmentSelections {
  /**
   * Each modifier exposes only a code, typed as UpdateUserErrorCode.
   */
  private val __modifiers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateUserErrorCode.type.notNull()
    ).build()
  )

  /**
   * modifiers sits outside the Emote fragment, so it is selected on every element. Its type is
   * built inline by name as [Modifiers!].
   */
  private val __emotes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Emote",
      possibleTypes = listOf("Emote")
    ).selections(EmoteFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "modifiers",
      type = ObjectType.Builder("Modifiers").build().notNull().list()
    ).selections(__modifiers).build()
  )

  /**
   * Owner fields apply only when __typename is User; owner itself is nullable in __root.
   */
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(EmoteOwnerFragmentSelections.__root).build()
  )

  /**
   * emotes is [Emote!]: the list may be null, but no element may be.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "emotes",
      type = Emote.type.notNull().list()
    ).selections(__emotes).build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build()
  )
}
