/*
 * Specifies the fields read for one whisper message: its id, a sentAt string, the sender (from)
 * with display badges, and the content text with emotes. The sender and content types are built
 * inline with ObjectType.Builder from bare type names rather than taken from imported schema type
 * objects. Private lists precede __root to respect Kotlin's top-to-bottom object initialization.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString

public object WhisperMessageFragmentSelections {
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
   * displayBadges is a non-null list whose elements may be null, the reverse of list fields such
   * as tags elsewhere. Each badge selects only setID and version.
   */
  private val __from: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "chatColor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "displayBadges",
      type = ObjectType.Builder("DisplayBadges").build().list().notNull()
    ).selections(__displayBadges).build()
  )

  /**
   * Every field of an emote is nullable, including the from and to Int values, so any of them can
   * be missing in an entry.
   */
  private val __emotes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emoteID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "from",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "to",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * content is a nullable string and emotes is a nullable list of nullable entries, so a message
   * can come back with neither text nor emotes.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "emotes",
      type = Emote.type.list()
    ).selections(__emotes).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "from",
      type = ObjectType.Builder("From").build().notNull()
    ).selections(__from).build(),
    CompiledField.Builder(
      name = "sentAt",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "content",
      type = ObjectType.Builder("Content").build().notNull()
    ).selections(__content).build()
  )
}
