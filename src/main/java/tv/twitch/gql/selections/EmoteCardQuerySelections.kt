/*
 * Describes the emote card query's selection tree. __root selects the emote picked by the emoteId
 * variable, plus the top-level user's hasPrime flag. The emote branch fans out into its
 * subscription summaries (each with its own emote list), its owning user and its bits badge tier
 * summary. The owner branch mixes a type-conditioned fragment with a direct stream field.
 * __typename is selected next to the fragment so the runtime can tell whether the owner is a User.
 * Nested lists sit above their parents because object properties initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChannelModelWithoutStreamModelFragmentSelections
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.EmoteBitsBadgeTierSummary
import tv.twitch.gql.type.EmoteBitsBadgeTierSummarySelfEdge
import tv.twitch.gql.type.EmoteType
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.SubscriptionSummary
import tv.twitch.gql.type.SubscriptionSummaryTier
import tv.twitch.gql.type.User

object EmoteCardQuerySelections {
  /**
   * Selections for each emote inside a subscription summary. All three fields are nullable, unlike
   * the summary's own id and tier.
   */
  private val __emotes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = EmoteAssetType.type
    ).build()
  )

  /**
   * emotes is typed Emote.type.notNull().list(), that is [Emote!]: the list itself may be null,
   * but no element in it may be.
   */
  private val __subscriptionSummaries: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "tier",
      type = SubscriptionSummaryTier.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "emotes",
      type = Emote.type.notNull().list()
    ).selections(__emotes).build()
  )

  /**
   * The owner's stream is nullable, and only its type string is selected.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The ChannelModelWithoutStreamModel fragment's fields apply only when __typename is User, the
   * single entry in possibleTypes. The stream field is selected directly beside the fragment, so
   * it is requested whatever the owner's type.
   */
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChannelModelWithoutStreamModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  /**
   * Both fields are non-null, but they are reached through the nullable self edge, so they are
   * present only when that edge is returned.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isUnlocked",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "numberOfBitsUntilUnlock",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * threshold is required on any returned summary. self is typed EmoteBitsBadgeTierSummarySelfEdge
   * and may be null.
   */
  private val __bitsBadgeTierSummary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "threshold",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "self",
      type = EmoteBitsBadgeTierSummarySelfEdge.type
    ).selections(__self).build()
  )

  /**
   * Every scalar here is nullable. subscriptionSummaries is [SubscriptionSummary!], and owner and
   * bitsBadgeTierSummary are nullable objects with their own nested lists.
   */
  private val __emote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = EmoteType.type
    ).build(),
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = EmoteAssetType.type
    ).build(),
    CompiledField.Builder(
      name = "subscriptionSummaries",
      type = SubscriptionSummary.type.notNull().list()
    ).selections(__subscriptionSummaries).build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build(),
    CompiledField.Builder(
      name = "bitsBadgeTierSummary",
      type = EmoteBitsBadgeTierSummary.type
    ).selections(__bitsBadgeTierSummary).build()
  )

  /**
   * The top-level user field selects only the non-null hasPrime flag.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasPrime",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * emote takes its id argument from the emoteId variable. user takes no arguments at all.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emote",
      type = Emote.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("emoteId")
      ).build()
    )).selections(__emote).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build()
  )
}
