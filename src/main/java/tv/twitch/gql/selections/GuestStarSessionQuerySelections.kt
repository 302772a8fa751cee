/*
 * Describes the guest star session query, which asks for three root fields at once. These are
 * currentUser through the shared guest star user fragment, the channel's user looked up by both ID
 * and login, and the session chosen by the options variable. The session branch carries its ID and
 * the host's ID, title, game name and stream ID. It also carries the non-null list of guest slots,
 * with each guest's user, audio and video flags, and the caller's self edge. Every private list is
 * declared before any list that references it, because object properties initialize in declaration
 * order and an earlier reference would capture null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.GuestStarSelfEdgeFragmentSelections
import tv.twitch.gql.fragment.selections.GuestStarUserFragmentSelections
import tv.twitch.gql.type.BroadcastSettings
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.GuestStarSession
import tv.twitch.gql.type.GuestStarSessionSelfEdge
import tv.twitch.gql.type.GuestStarSlot
import tv.twitch.gql.type.GuestStarSlotAudioSettings
import tv.twitch.gql.type.GuestStarSlotVideoSettings
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User

object GuestStarSessionQuerySelections {
  /**
   * Reads the caller's user data only through the shared fragment; __typename lets the parser
   * confirm the User type condition first.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(GuestStarUserFragmentSelections.__root).build()
  )

  /**
   * Unlike the host and guests, the channel's user is read with plain fields rather than the
   * shared user fragment.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __broadcastSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build()
  )

  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * The host's broadcastSettings and stream are each nullable, so title and game name exist only
   * when broadcastSettings is returned, and the stream ID only when stream is.
   */
  private val __host: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "broadcastSettings",
      type = BroadcastSettings.type
    ).selections(__broadcastSettings).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  /**
   * __user1 repeats the selections of __currentUser but is a separate list, used by each guest
   * slot's user field rather than the root currentUser.
   */
  private val __user1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(GuestStarUserFragmentSelections.__root).build()
  )

  /**
   * __audio and __video select the same three non-null flags on different types; keeping them
   * separate lets either type's selection change alone.
   */
  private val __audio: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isHostEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isGuestEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isAvailable",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __video: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isHostEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isGuestEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isAvailable",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Each guest slot carries both an id and a participantID, plus non-null user, audio and video
   * objects, so every slot in the list has all three.
   */
  private val __guests: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "participantID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isSlotLive",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type.notNull()
    ).selections(__user1).build(),
    CompiledField.Builder(
      name = "audio",
      type = GuestStarSlotAudioSettings.type.notNull()
    ).selections(__audio).build(),
    CompiledField.Builder(
      name = "video",
      type = GuestStarSlotVideoSettings.type.notNull()
    ).selections(__video).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "GuestStarSessionSelfEdge",
      possibleTypes = listOf("GuestStarSessionSelfEdge")
    ).selections(GuestStarSelfEdgeFragmentSelections.__root).build()
  )

  /**
   * guests is a non-null list of non-null slots, so a session with no guests yields an empty list
   * rather than null, while self stays nullable.
   */
  private val __guestStarSession: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "host",
      type = User.type.notNull()
    ).selections(__host).build(),
    CompiledField.Builder(
      name = "guests",
      type = GuestStarSlot.type.notNull().list().notNull()
    ).selections(__guests).build(),
    CompiledField.Builder(
      name = "self",
      type = GuestStarSessionSelfEdge.type
    ).selections(__self).build()
  )

  /**
   * The three root fields are sent in one request and arrive together. The user field binds
   * channelId to the id argument and channelLogin to the login argument. guestStarSession reads
   * the options variable, the same one the self connection query uses.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build(),
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("channelLogin")
      ).build()
    )).selections(__user).build(),
    CompiledField.Builder(
      name = "guestStarSession",
      type = GuestStarSession.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "options",
        value = CompiledVariable("options")
      ).build()
    )).selections(__guestStarSession).build()
  )
}
