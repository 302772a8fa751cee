/*
 * Describes the hype train query's response tree. It looks up user by the channelId variable, then
 * that user's nullable channel, the channel's ID and its non-null hypeTrain. Under hypeTrain come
 * execution and approaching, each read through a shared fragment matched on __typename. The
 * approaching branch carries an include condition, so it is requested only when the
 * shouldFetchApproaching variable is true. Leaf lists are declared before the lists that use them,
 * since object properties initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.HypeTrainApproachingSelections
import tv.twitch.gql.fragment.selections.HypeTrainExecutionV2Selections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HypeTrain
import tv.twitch.gql.type.HypeTrainApproaching
import tv.twitch.gql.type.HypeTrainExecution
import tv.twitch.gql.type.User

object GetHypeTrainExecutionV2QuerySelections {
  /**
   * Pairs __typename with an inline fragment on HypeTrainExecution so the fragment's fields are
   * read only when the returned object's type matches.
   */
  private val __execution: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainExecution",
      possibleTypes = listOf("HypeTrainExecution")
    ).selections(HypeTrainExecutionV2Selections.__root).build()
  )

  private val __approaching: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainApproaching",
      possibleTypes = listOf("HypeTrainApproaching")
    ).selections(HypeTrainApproachingSelections.__root).build()
  )

  private val __hypeTrain: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "execution",
      type = HypeTrainExecution.type
    ).selections(__execution).build(),
    CompiledField.Builder(
      name = "approaching",
      type = HypeTrainApproaching.type
    ).condition(listOf(CompiledCondition("shouldFetchApproaching", false))).selections(__approaching).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hypeTrain",
      type = HypeTrain.type.notNull()
    ).selections(__hypeTrain).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * The user is looked up by the id argument, which is bound to the channelId variable, so a
   * channel ID goes in here, not a login.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
