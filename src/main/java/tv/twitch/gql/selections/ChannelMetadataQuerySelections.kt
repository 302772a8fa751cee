/*
 * Builds the compiled selections for a user's live stream details, chosen by the `userId`
 * variable. The user's ad properties come from AdPropertiesFragmentSelections. The stream branch
 * selects the broadcasting software, the game's content tags, and the stream's own tags with a
 * flag marking language tags. The two tag lists differ in shape and use separate selection lists.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.AdPropertiesFragmentSelections
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.Tag
import tv.twitch.gql.type.User

object ChannelMetadataQuerySelections {
  /**
   * Game tags carry only tagName. The stream-level tags in __tags1 also carry isLanguageTag.
   */
  private val __tags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tagName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * tagType is the fixed literal "CONTENT", so only that tag type is requested for the game.
   * Tag.type.list() allows both a null list and null elements.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tags",
      type = Tag.type.list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "tagType",
        value = "CONTENT"
      ).build()
    )).selections(__tags).build()
  )

  private val __tags1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tagName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isLanguageTag",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * broadcasterSoftware and game are nullable, and stream tags are a nullable list of non-null Tag
   * objects.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "broadcasterSoftware",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build(),
    CompiledField.Builder(
      name = "tags",
      type = Tag.type.notNull().list()
    ).selections(__tags1).build()
  )

  /**
   * __typename lets the "User" fragment be matched before AdPropertiesFragmentSelections' fields
   * are applied. stream is selected directly beside it.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(AdPropertiesFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  /**
   * The user id comes from the variable userId.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("userId")
      ).build()
    )).selections(__user).build()
  )
}
