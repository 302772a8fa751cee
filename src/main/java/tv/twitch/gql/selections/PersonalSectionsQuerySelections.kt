/*
 * Describes the personal-sections query: for the input variable, a list of sections, each with a
 * type, a localized fallback title and items. Items are polymorphic, and only
 * PersonalSectionChannel items get fields beyond __typename, namely the channel's user and its
 * content. That content in turn yields stream data only when its type is Stream. Each list is the
 * selection set of the field that embeds it, and it is declared before that field so the reference
 * is initialized.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PersonalSection
import tv.twitch.gql.type.PersonalSectionChannelContent
import tv.twitch.gql.type.PersonalSectionItem
import tv.twitch.gql.type.PersonalSectionTitle
import tv.twitch.gql.type.PersonalSectionType
import tv.twitch.gql.type.User

object PersonalSectionsQuerySelections {
  private val __title: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "localizedFallback",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * profileImageURL is requested with a fixed width of 70 rather than a variable, so every caller
   * gets the same image size.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    )
    .arguments(listOf(CompiledArgument("width", 70)))
    .build()
  )

  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * viewersCount and game are nullable, so a stream can be returned without either.
   */
  private val __onStream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "viewersCount",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    )
    .selections(__game)
    .build()
  )

  /**
   * When content's __typename is anything other than Stream, the fragment does not match and only
   * __typename is read, so the stream fields stay null.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    )
    .selections(__onStream)
    .build()
  )

  /**
   * Both user and content are nullable on a channel item, so either can be missing independently.
   */
  private val __onPersonalSectionChannel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build(),
    CompiledField.Builder(
      name = "content",
      type = PersonalSectionChannelContent.type
    )
    .selections(__content)
    .build()
  )

  /**
   * Items of any other type keep only their __typename; reading another item type needs another
   * CompiledFragment here.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "PersonalSectionChannel",
      possibleTypes = listOf("PersonalSectionChannel")
    )
    .selections(__onPersonalSectionChannel)
    .build()
  )

  /**
   * type and title are non-null, but items is [PersonalSectionItem!]: the list as a whole may be
   * null, while its elements may not.
   */
  private val __personalSections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = PersonalSectionType.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = PersonalSectionTitle.type.notNull()
    )
    .selections(__title)
    .build(),
    CompiledField.Builder(
      name = "items",
      type = PersonalSectionItem.type.notNull().list()
    )
    .selections(__items)
    .build()
  )

  /**
   * personalSections is likewise a nullable list of non-null sections, and the whole input object
   * is passed through one variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "personalSections",
      type = PersonalSection.type.notNull().list()
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__personalSections)
    .build()
  )
}
