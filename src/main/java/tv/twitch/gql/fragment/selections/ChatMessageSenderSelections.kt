/*
 * Selects the sender of a chat message: its id, login and display name, an optional chat colour,
 * and the badges it displays. The sender object is nullable at the root. The badge selection
 * depends on a channelID variable, so these fields read differently per channel.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

public object ChatMessageSenderSelections {
  /**
   * Each badge is a set ID plus a version string. The displayBadges type marks only the list as
   * notNull, not its elements, so entries in the list may be null.
   */
  private val __displayBadges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "version",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * displayBadges takes channelID from the operation's variables, so any operation using this
   * fragment must declare that variable, and badges are cached under the channelID value passed.
   */
  private val __sender: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "chatColor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayBadges",
      type = ObjectType.Builder("DisplayBadges").build().list().notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelID")
      ).build()
    )).selections(__displayBadges).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sender",
      type = ObjectType.Builder("Sender").build()
    ).selections(__sender).build()
  )
}
