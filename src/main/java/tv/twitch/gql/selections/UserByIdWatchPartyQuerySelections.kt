/*
 * Describes, as Apollo compiled selection trees, the fields requested for a user looked up by id:
 * the user's id and login, its watch party result and its current stream. The private lists are
 * built from the leaves up, and each one is attached to its parent field through selections().
 * Kotlin initializes object properties in declaration order, so every list must be declared before
 * any list that refers to it, or the parent would capture an uninitialized null. Only __root is
 * public, and its user field takes its id argument from the operation variable named id.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StreamModelFragmentSelections
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User
import tv.twitch.gql.type.WatchParty
import tv.twitch.gql.type.WatchPartyDecoration
import tv.twitch.gql.type.WatchPartyError
import tv.twitch.gql.type.WatchPartyErrorCode
import tv.twitch.gql.type.WatchPartyItem
import tv.twitch.gql.type.WatchPartyItemDetails
import tv.twitch.gql.type.WatchPartyItemType
import tv.twitch.gql.type.WatchPartyResult
import tv.twitch.gql.type.WatchPartyState

object UserByIdWatchPartyQuerySelections {
  /**
   * These are the episode fields; none of them is wrapped in notNull(), so series, season and
   * episode may each come back null.
   */
  private val __onEpisodeDetails = listOf(
    CompiledField.Builder(
      name = "series",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "season",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "episode",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * __typename is selected next to the inline fragment so the parser can tell whether details is
   * an EpisodeDetails; the series, season and episode fields apply only when that type condition
   * matches, otherwise details carries just its typename.
   */
  private val __details = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EpisodeDetails",
      possibleTypes = listOf("EpisodeDetails")
    ).selections(__onEpisodeDetails).build()
  )

  /**
   * Every item field is declared non-null except primeVideoLink and details, which may be absent.
   */
  private val __item = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = WatchPartyItemType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "thumbnailURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isMature",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "primeVideoLink",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "details",
      type = WatchPartyItemDetails.type
    ).selections(__details).build()
  )

  /**
   * decoration holds exactly one non-null item, but decoration itself is nullable in __session, so
   * a session can arrive with no item at all.
   */
  private val __decoration = listOf(
    CompiledField.Builder(
      name = "item",
      type = WatchPartyItem.type.notNull()
    ).selections(__item).build()
  )

  /**
   * id, state, title and viewersCount are declared non-null, while decoration is the only nullable
   * entry here.
   */
  private val __session = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "decoration",
      type = WatchPartyDecoration.type
    ).selections(__decoration).build(),
    CompiledField.Builder(
      name = "state",
      type = WatchPartyState.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "viewersCount",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  private val __error = listOf(
    CompiledField.Builder(
      name = "code",
      type = WatchPartyErrorCode.type.notNull()
    ).build()
  )

  /**
   * Both session and error are nullable and neither depends on the other in these selections, so a
   * response may carry either, both or neither.
   */
  private val __watchParty = listOf(
    CompiledField.Builder(
      name = "session",
      type = WatchParty.type
    ).selections(__session).build(),
    CompiledField.Builder(
      name = "error",
      type = WatchPartyError.type
    ).selections(__error).build()
  )

  /**
   * The stream's fields come entirely from the shared StreamModelFragmentSelections root, applied
   * under the Stream type condition.
   */
  private val __stream = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    ).selections(StreamModelFragmentSelections.__root).build()
  )

  /**
   * watchParty always receives decorated as the literal true rather than a variable, so changing
   * it means editing this list.
   */
  private val __user = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "watchParty",
      type = WatchPartyResult.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "decorated",
        value = true
      ).build()
    )).selections(__watchParty).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  /**
   * User.type is not wrapped in notNull(), so the response may hold null for user.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__user).build()
  )
}
