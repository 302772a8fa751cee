/*
 * Describes the fields Apollo reads for a single prediction, with small private lists giving the
 * sub-fields of its user, outcome and event. The event branch goes only as deep as the event id
 * and its channel id. So the tree stops there and does not loop back into the event fragment,
 * which reaches this one through the top predictors of its outcomes.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PredictionEvent
import tv.twitch.gql.type.PredictionOutcome
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object CommunityPointsPredictionFragmentSelections {
  /**
   * For the user, id and displayName, both required once a user is present.
   */
  private val __user: List<CompiledSelection> = listOf(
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
   * Only the outcome id; the outcome's other fields are not repeated here.
   */
  private val __outcome: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Channel id under the event; channel is nullable, as in the event fragment.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Event id and its channel only, so this list does not pull in
   * CommunityPointsPredictionEventFragmentSelections.
   */
  private val __event: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * pointsWon and result are nullable strings while points is a required Int. user, outcome and
   * event are all nullable objects, so their sub-lists are used only when the server returns them.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isResultAcknowledged",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "points",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pointsWon",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "predictedAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "result",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build(),
    CompiledField.Builder(
      name = "outcome",
      type = PredictionOutcome.type
    ).selections(__outcome).build(),
    CompiledField.Builder(
      name = "event",
      type = PredictionEvent.type
    ).selections(__event).build()
  )
}
