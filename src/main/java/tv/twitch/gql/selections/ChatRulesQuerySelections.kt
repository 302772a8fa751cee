/*
 * Describes the selections for a query that fetches a user by the userID variable. It reads the
 * user's id, display name, a profile image URL requested at width 150, and the chat rules list
 * held in chatSettings.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChatSettings
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object ChatRulesQuerySelections {
  /**
   * rules is built as GraphQLString.type.list().notNull(), that is [String]!. The list is always
   * present, but entries in it may be null, which is the reverse of a [String!] field.
   */
  private val __chatSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "rules",
      type = GraphQLString.type.list().notNull()
    ).build()
  )

  /**
   * The width argument of profileImageURL is the literal 150, not a variable, so every run
   * requests the same size. Because arguments are part of a field's identity, a different width
   * would be treated as a separate field.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 150
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "chatSettings",
      type = ChatSettings.type
    ).selections(__chatSettings).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("userID")
      ).build()
    )).selections(__user).build()
  )
}
