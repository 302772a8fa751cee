/*
 * Shapes a query with two independent top-level fields: channel, looked up by name from the
 * channelLogin variable, and user, looked up by login from targetLogin. The channel branch asks
 * only for id and name. The user branch goes deeper, into profile fields and then the user's own
 * channel with its home category shelf and next schedule segment. Lists are built leaf first, and
 * each parent's .selections() points at a list declared above it, since the object initializes its
 * properties in order. Arguments are built with CompiledArgument.Builder, carrying name and value
 * pairs.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelHome
import tv.twitch.gql.type.ChannelHomeCategoryShelf
import tv.twitch.gql.type.ChannelHomeCategoryShelfEdge
import tv.twitch.gql.type.ChannelHomeShelves
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Schedule
import tv.twitch.gql.type.ScheduleSegment
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

public object ShoutoutQuerySelections {
  /**
   * This set belongs only to the top-level channel field. The channel reached through user uses
   * __channel1, which adds home and schedule.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * A game node on the category shelf. boxArtURL is nullable here and is requested with fixed
   * literals, width 285 and height 380.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "boxArtURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 285
      ).build(),
      CompiledArgument.Builder(
        name = "height",
        value = 380
      ).build()
    )).build()
  )

  /**
   * node is a nullable Game, so an edge can be present without a game.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Game.type
    ).selections(__node).build()
  )

  /**
   * edges is a nullable list of non-null edges.
   */
  private val __categoryShelf: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ChannelHomeCategoryShelfEdge.type.notNull().list()
    ).selections(__edges).build()
  )

  /**
   * The shelves object exposes only categoryShelf in this query.
   */
  private val __shelves: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "categoryShelf",
      type = ChannelHomeCategoryShelf.type
    ).selections(__categoryShelf).build()
  )

  private val __home: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shelves",
      type = ChannelHomeShelves.type
    ).selections(__shelves).build()
  )

  /**
   * Categories of the next segment carry only id and displayName, with no box art, unlike the
   * shelf's game nodes.
   */
  private val __categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * In the next segment, endAt is the only nullable scalar; id, startAt, hasReminder, isCancelled
   * and title are required. categories is a nullable list of non-null games.
   */
  private val __nextSegment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "categories",
      type = Game.type.notNull().list()
    ).selections(__categories).build(),
    CompiledField.Builder(
      name = "hasReminder",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "startAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "isCancelled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * nextSegment is optional, so a schedule with no upcoming segment yields null here.
   */
  private val __schedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nextSegment",
      type = ScheduleSegment.type
    ).selections(__nextSegment).build()
  )

  /**
   * The numeric suffix keeps this set apart from __channel. It has the same id and name plus home
   * and schedule, and is used only beneath user.
   */
  private val __channel1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "home",
      type = ChannelHome.type
    ).selections(__home).build(),
    CompiledField.Builder(
      name = "schedule",
      type = Schedule.type
    ).selections(__schedule).build()
  )

  /**
   * profileImageURL gets a single width argument of 70 and no height. profileImageURL and
   * primaryColorHex are the nullable strings here, while id and displayName are required.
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
        value = 70
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "primaryColorHex",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel1).build()
  )

  /**
   * The two root fields are siblings and each is nullable, so a response can hold a channel
   * without a user or the reverse.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "name",
        value = CompiledVariable("channelLogin")
      ).build()
    )).selections(__channel).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("targetLogin")
      ).build()
    )).selections(__user).build()
  )
}
