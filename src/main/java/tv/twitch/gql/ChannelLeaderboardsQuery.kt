/*
 * Defines a typed Apollo GraphQL query that fetches a channel user's leaderboard settings and its
 * bits and gift-subscription leaderboards. The two constructor arguments are the only variables.
 * serializeVariables hands them to the generated variables adapter, and adapter() parses the
 * response into the nested Data, User, Settings and Channel tree. document() supplies the
 * minimized OPERATION_DOCUMENT text, and rootField() ties the response root to the generated
 * selection set. Equality and hashing depend only on the two variables, so instances built with
 * the same arguments compare equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelLeaderboardsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelLeaderboardsQuery_VariablesAdapter
import tv.twitch.gql.fragment.LeaderboardFragment
import tv.twitch.gql.selections.ChannelLeaderboardsQuerySelections
import tv.twitch.gql.type.LeaderboardTimePeriodType
import tv.twitch.gql.type.LeaderboardType

/**
 * query ChannelLeaderboardsQuery($channelId: ID!, $fetchChannelSettings: Boolean!) {
 * user(id: $channelId) {
 * settings @include(if: $fetchChannelSettings) {
 * leaderboard {
 * defaultLeaderboard
 * isCheerEnabled
 * isSubGiftEnabled
 * timePeriod
 * }
 * }
 * channel {
 * leaderboardSet {
 * bits {
 * ... LeaderboardFragment
 * }
 * subGift {
 * ... LeaderboardFragment
 * }
 * }
 * }
 * }
 * }
 *
 * fragment LeaderboardItemFragment on UserLeaderboardItem {
 * rank
 * score
 * user {
 * id
 * displayName
 * }
 * }
 *
 * fragment LeaderboardFragment on UserLeaderboard {
 * id
 * items {
 * edges {
 * node {
 * ... LeaderboardItemFragment
 * }
 * }
 * }
 * myPosition {
 * ... LeaderboardItemFragment
 * }
 * }
 */
class ChannelLeaderboardsQuery(
        channelId: String,
        fetchChannelSettings: Boolean
) : Query<ChannelLeaderboardsQuery.Data> {
  private val channelId: String = channelId

  /**
   * The backing property is private, so this getter is the only outside read path for the channel
   * id.
   */
  fun getChannelId(): String = channelId

  private val fetchChannelSettings: Boolean = fetchChannelSettings

  fun getFetchChannelSettings(): Boolean = fetchChannelSettings

  /**
   * A fixed identifier string returned unchanged, whatever the variable values are.
   */
  override fun id(): String = "752f3f581830ca33a46c82adc3ad2db39c75362b94e31fefd21906f3568c7b39"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ChannelLeaderboardsQuery"

  /**
   * The adapter writes channelId and fetchChannelSettings as JSON, reading them from this query
   * instance.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChannelLeaderboardsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter as an object adapter for the root data object.
   */
  override fun adapter(): Adapter<Data> = ChannelLeaderboardsQuery_ResponseAdapter.Data.obj()

  /**
   * The root is described as a field named data of the schema's Query type, carrying the generated
   * selection tree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(ChannelLeaderboardsQuerySelections.__root).build()

  /**
   * Both variables must match, which keeps equals consistent with hashCode below.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChannelLeaderboardsQuery) return false
    if (this.channelId != other.channelId) return false
    if (this.fetchChannelSettings != other.fetchChannelSettings) return false
    return true
  }

  /**
   * Uses the usual 31-multiplier combination; for example, with fetchChannelSettings true the
   * result is 31 times the channelId hash plus 1231, the JVM hash of true.
   */
  override fun hashCode(): Int {
    var result = channelId.hashCode()
    result = 31 * result + fetchChannelSettings.hashCode()
    return result
  }

  override fun toString(): String = "ChannelLeaderboardsQuery(channelId=$channelId, fetchChannelSettings=$fetchChannelSettings)"

  /**
   * user is null when the response has no user for channelId.
   */
  data class Data(
          val user: User?
  ) : Query.Data

  data class User(
          val settings: Settings?,
          val channel: Channel?
  )

  data class Settings(
          val leaderboard: Leaderboard?
  )

  data class Leaderboard(
          val defaultLeaderboard: LeaderboardType,
          val isCheerEnabled: Boolean,
          val isSubGiftEnabled: Boolean,
          val timePeriod: LeaderboardTimePeriodType
  )

  data class Channel(
          val leaderboardSet: LeaderboardSet?
  )

  data class LeaderboardSet(
          val bits: Bits?,
          val subGift: SubGift?
  )

  /**
   * __typename is filled from the __typename the minimized document requests beside each fragment
   * spread, and leaderboardFragment holds that fragment's fields.
   */
  data class Bits(
          val __typename: String,
          val leaderboardFragment: LeaderboardFragment
  )

  /**
   * Same shape as Bits but a separate type, because the gift-subscription leaderboard is a
   * separate field.
   */
  data class SubGift(
          val __typename: String,
          val leaderboardFragment: LeaderboardFragment
  )

  /**
   * The getter rebuilds nothing but returns the same literal on each access. That literal adds
   * __typename next to every fragment spread, which the readable copy above leaves out.
   */
  companion object {
    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * query ChannelLeaderboardsQuery($channelId: ID!, $fetchChannelSettings: Boolean!) {
     *   user(id: $channelId) {
     *     settings @include(if: $fetchChannelSettings) {
     *       leaderboard {
     *         defaultLeaderboard
     *         isCheerEnabled
     *         isSubGiftEnabled
     *         timePeriod
     *       }
     *     }
     *     channel {
     *       leaderboardSet {
     *         bits {
     *           ... LeaderboardFragment
     *         }
     *         subGift {
     *           ... LeaderboardFragment
     *         }
     *       }
     *     }
     *   }
     * }
     *
     * fragment LeaderboardItemFragment on UserLeaderboardItem {
     *   rank
     *   score
     *   user {
     *     id
     *     displayName
     *   }
     * }
     *
     * fragment LeaderboardFragment on UserLeaderboard {
     *   id
     *   items {
     *     edges {
     *       node {
     *         ... LeaderboardItemFragment
     *       }
     *     }
     *   }
     *   myPosition {
     *     ... LeaderboardItemFragment
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "query ChannelLeaderboardsQuery(\$channelId: ID!, \$fetchChannelSettings: Boolean!) { user(id: \$channelId) { settings @include(if: \$fetchChannelSettings) { leaderboard { defaultLeaderboard isCheerEnabled isSubGiftEnabled timePeriod } } channel { leaderboardSet { bits { __typename ...LeaderboardFragment } subGift { __typename ...LeaderboardFragment } } } } }  fragment LeaderboardItemFragment on UserLeaderboardItem { rank score user { id displayName } }  fragment LeaderboardFragment on UserLeaderboard { id items { edges { node { __typename ...LeaderboardItemFragment } } } myPosition { __typename ...LeaderboardItemFragment } }"
  }
}
