/*
 * Builds the compiled selection tree for a prediction event. __root holds the top-level fields,
 * and each private list supplies the sub-selection for one object-valued field. The outcomes field
 * delegates to CommunityPointsPredictionOutcomeFragmentSelections.__root, which in turn pulls in
 * the prediction fragment, so the tree spans three fragments. Object properties are initialized in
 * declaration order, so every helper list sits above __root, which reads them.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ActivityFeedText
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PredictionEventActor
import tv.twitch.gql.type.PredictionOutcome
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.PredictionEventStatus

object CommunityPointsPredictionEventFragmentSelections {
  /**
   * Only the channel id is selected; channel is nullable in __root, so this list applies only when
   * a channel is returned.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Fields read when the createdBy actor turns out to be a User.
   */
  private val __onUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * createdBy is a PredictionEventActor, so __typename is requested to match the User fragment. If
   * __typename is "User", displayName and id from __onUser are read; for any other type only
   * __typename is present.
   */
  private val __createdBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(__onUser).build()
  )

  /**
   * Each outcome element gets __typename plus the full outcome fragment; possibleTypes holds only
   * PredictionOutcome, so the fragment applies whenever __typename reads PredictionOutcome.
   */
  private val __outcomes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PredictionOutcome",
      possibleTypes = listOf("PredictionOutcome")
    ).selections(CommunityPointsPredictionOutcomeFragmentSelections.__root).build()
  )

  /**
   * winningOutcome carries only an id, unlike outcomes, which get the whole outcome fragment.
   */
  private val __winningOutcome: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Type wrappers read inside out: PredictionOutcome.type.notNull().list() is
   * [PredictionOutcome!], a nullable list whose items must be non-null. createdAt, endedAt, status
   * and title are required, while predictionWindowSeconds, channel, createdBy and winningOutcome
   * may be null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = PredictionEventActor.type
    ).selections(__createdBy).build(),
    CompiledField.Builder(
      name = "endedAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "outcomes",
      type = PredictionOutcome.type.notNull().list()
    ).selections(__outcomes).build(),
    CompiledField.Builder(
      name = "predictionWindowSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = PredictionEventStatus.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = ActivityFeedText.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "winningOutcome",
      type = PredictionOutcome.type
    ).selections(__winningOutcome).build()
  )
}
