/*
 * Describes a schedule segment together with its channel owner. __root applies the segment
 * fragment's selections under a ScheduleSegment type condition, then selects channel, whose owner
 * field uses the __owner list. The lists nest from __root to __channel to __owner, and each
 * private list is declared before the list that refers to it because object properties initialise
 * in source order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

public object ScheduleSegmentWithOwnerFragmentSelections {
  /**
   * The profileImageURL field carries a fixed width argument of 300. id, displayName and login are
   * non-null, while profileImageURL and primaryColorHex may be null.
   */
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 300
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "primaryColorHex",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The channel selects only its nullable owner, so a channel with no owner yields no user fields.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build()
  )

  /**
   * __typename lets the reader check that the object is a ScheduleSegment before it applies the
   * shared segment fields; channel is nullable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ScheduleSegment",
      possibleTypes = listOf("ScheduleSegment")
    ).selections(ScheduleSegmentFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )
}
