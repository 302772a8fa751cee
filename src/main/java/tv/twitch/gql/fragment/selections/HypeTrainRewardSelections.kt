/*
 * Selects a hype train reward, where the reward's concrete type decides which fields are fetched.
 * The shared fields __typename, id and type come first. Two inline fragments then add an emote for
 * HypeTrainEmoteReward and a badge for HypeTrainBadgeReward. The emote and badge lists are defined
 * first and referenced by the per-type lists, which __root then references.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HypeTrainRewardType

public object HypeTrainRewardSelections {
  /**
   * The emote itself, its id and its token are all nullable, so an emote reward may come back
   * without a usable emote.
   */
  private val __emote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Applied only when __typename is HypeTrainEmoteReward.
   */
  private val __onHypeTrainEmoteReward: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emote",
      type = Emote.type
    ).selections(__emote).build()
  )

  /**
   * imageURL is requested with a fixed size argument of DOUBLE. No variable feeds it, so changing
   * the size means editing this literal.
   */
  private val __badge: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "size",
        value = "DOUBLE"
      ).build()
    )).build()
  )

  /**
   * Applied only when __typename is HypeTrainBadgeReward; the badge itself may be null.
   */
  private val __onHypeTrainBadgeReward: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "badge",
      type = Badge.type
    ).selections(__badge).build()
  )

  /**
   * Here __typename is selected directly, not paired with a named fragment, and it decides which
   * of the two inline fragments applies. A reward of any other type gets only __typename, id and
   * type.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = HypeTrainRewardType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainEmoteReward",
      possibleTypes = listOf("HypeTrainEmoteReward")
    ).selections(__onHypeTrainEmoteReward).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainBadgeReward",
      possibleTypes = listOf("HypeTrainBadgeReward")
    ).selections(__onHypeTrainBadgeReward).build()
  )
}
