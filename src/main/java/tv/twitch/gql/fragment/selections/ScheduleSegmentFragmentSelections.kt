/*
 * Describes the fields selected on a schedule segment, so Apollo can walk the matching response
 * data, for example when it reads or writes its normalized cache. The public __root list holds the
 * segment's scalar fields and a categories field. The nested selection for categories comes from
 * the private __categories list, which pulls in the game fragment's root selections for each Game
 * entry. __categories is declared before __root because object properties initialise in source
 * order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time

public object ScheduleSegmentFragmentSelections {
  /**
   * Requests __typename next to a fragment conditioned on Game, so each category object's type
   * name decides whether the GameModelFragmentSelections fields apply; Game is the only possible
   * type listed.
   */
  private val __categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build()
  )

  /**
   * Required values are id, startAt, isCancelled, title, hasReminder and baseSegmentID. endAt and
   * repeatEndsAfterCount may be null. categories is a nullable list whose items are non-null Game
   * objects.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "startAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "categories",
      type = Game.type.notNull().list()
    ).selections(__categories).build(),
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
    ).build(),
    CompiledField.Builder(
      name = "hasReminder",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "repeatEndsAfterCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "baseSegmentID",
      type = GraphQLID.type.notNull()
    ).build()
  )
}
