/*
 * Describes a chat message by id and content, where content holds text and a required list of
 * fragments. Each fragment carries text and an optional content object. That object branches on
 * __typename into User, Emote or CheermoteToken fields. The nested types are built inline with
 * ObjectType.Builder under the names Content and Fragments instead of schema type constants.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString

public object ChatMessageContentSelections {
  /**
   * The User id is aliased to userID and is non-null, while the Emote id below, aliased to
   * emoteID, is nullable.
   */
  private val __onUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).alias("userID").build()
  )

  private val __onEmote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).alias("emoteID").build()
  )

  private val __onCheermoteToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bitsAmount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "prefix",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * A content object whose typename is none of the three conditions yields only __typename,
   * leaving the fragment's text as its sole data.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(__onUser).build(),
    CompiledFragment.Builder(
      typeCondition = "Emote",
      possibleTypes = listOf("Emote")
    ).selections(__onEmote).build(),
    CompiledFragment.Builder(
      typeCondition = "CheermoteToken",
      possibleTypes = listOf("CheermoteToken")
    ).selections(__onCheermoteToken).build()
  )

  /**
   * This Content type is nullable while the message-level Content in __root is non-null, even
   * though both carry the same type name.
   */
  private val __fragments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = ObjectType.Builder("Content").build()
    ).selections(__content).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Both the fragments list and its elements are non-null, so an empty list is allowed but a null
   * fragment is not.
   */
  private val __content1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "fragments",
      type = ObjectType.Builder("Fragments").build().notNull().list().notNull()
    ).selections(__fragments).build()
  )

  /**
   * id and content are both non-null, so a message without content cannot be read through this
   * selection.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "content",
      type = ObjectType.Builder("Content").build().notNull()
    ).selections(__content1).build()
  )
}
