/*
 * Describes the query for a user's recent predictions on a channel. It looks up user by the id
 * variable, then the nullable channel, the channel's nullable self edge and a nullable list of
 * non-null predictions. Each prediction is read through a shared prediction fragment matched on
 * __typename. Each property references only properties above it, since object properties
 * initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CommunityPointsPredictionFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelSelfEdge
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Prediction
import tv.twitch.gql.type.User

object GetUserPredictionsForChannelQuerySelections {
  private val __recentPredictions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Prediction",
      possibleTypes = listOf("Prediction")
    ).selections(CommunityPointsPredictionFragmentSelections.__root).build()
  )

  /**
   * recentPredictions is a nullable list of non-null items, so the list can be missing, but any
   * entry that is present is never null.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recentPredictions",
      type = Prediction.type.notNull().list()
    ).selections(__recentPredictions).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = ChannelSelfEdge.type
    ).selections(__self).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * Unlike the other user lookups here, this one names both the argument and the variable id.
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
