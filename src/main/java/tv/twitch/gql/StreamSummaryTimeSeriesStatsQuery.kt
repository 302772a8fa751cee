/*
 * Describes a GraphQL query for a channel's time-series stream statistics and how its variables
 * are sent and its response is read back. The five constructor values are the query variables, and
 * serializeVariables writes them out through the variables adapter. adapter() reads the JSON
 * response into a tree of Data, then User, then TimeseriesStats, then nine lists of small wrappers
 * that each pair __typename with a TimeSeriesItemFragment. rootField() gives Apollo the compiled
 * selection tree for that same shape. equals and hashCode cover only the variables, so two query
 * objects built with the same arguments compare as equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.StreamSummaryTimeSeriesStatsQuery_ResponseAdapter
import tv.twitch.gql.adapter.StreamSummaryTimeSeriesStatsQuery_VariablesAdapter
import tv.twitch.gql.fragment.TimeSeriesItemFragment
import tv.twitch.gql.selections.StreamSummaryTimeSeriesStatsQuerySelections
import tv.twitch.gql.type.Granularity

/**
 * channelId, startTime, endTime and timeZone are required Strings that map to the non-null ID!,
 * Time!, Time! and String! variables in OPERATION_DOCUMENT, while granularity maps to the nullable
 * Granularity variable.
 */
class StreamSummaryTimeSeriesStatsQuery(
  val channelId: String,
  val startTime: String,
  val endTime: String,
  val timeZone: String,
  granularity: Optional<Granularity?>,
) : Query<StreamSummaryTimeSeriesStatsQuery.Data> {
  /**
   * Returns a constant operation id rather than computing one. Apollo can send this id in place of
   * the full document, so the server must recognise it as naming the text in OPERATION_DOCUMENT.
   */
  override fun id(): String = "2fb4eda29cb38f9b41e698516d28290b46010f94f5387131d074be04d29343a6"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Must stay equal to the operation name written after "query" in OPERATION_DOCUMENT.
   */
  override fun name(): String = "StreamSummaryTimeSeriesStats"

  /**
   * Optional keeps two cases apart: Optional.Absent leaves $granularity out of the variables
   * entirely, while Optional.Present(null) sends an explicit null.
   */
  val granularity: Optional<Granularity?>

  init {
    this.granularity = granularity
  }

  /**
   * Writes the variables as one JSON object. customScalarAdapters is passed through so any custom
   * scalar types in the variables can be encoded.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    StreamSummaryTimeSeriesStatsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads a JSON object, which is the "data" member
   * of the response.
   */
  override fun adapter(): Adapter<Data> = StreamSummaryTimeSeriesStatsQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named "data" of the schema Query type, with the generated selections
   * beneath it. Apollo walks this tree, for example to store the response in its normalized cache,
   * so it has to match OPERATION_DOCUMENT field for field.
   */
  override fun rootField(): CompiledField {
    val builder = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
    builder.selections(StreamSummaryTimeSeriesStatsQuerySelections.__root)
    return builder.build()
  }

  /**
   * Compares all five variables in turn and returns false at the first one that differs;
   * granularity is compared as an Optional, so Absent and Present(null) are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StreamSummaryTimeSeriesStatsQuery) return false
    if (channelId != other.channelId) return false
    if (startTime != other.startTime) return false
    if (endTime != other.endTime) return false
    if (timeZone != other.timeZone) return false
    if (granularity != other.granularity) return false
    return true
  }

  /**
   * Folds the five variable hashes with multiplier 31, so the order matters: swapping startTime
   * and endTime usually gives a different hash, matching equals, which treats them as different
   * queries.
   */
  override fun hashCode(): Int {
    var __result = channelId.hashCode()
    __result = 31 * __result + startTime.hashCode()
    __result = 31 * __result + endTime.hashCode()
    __result = 31 * __result + timeZone.hashCode()
    __result = 31 * __result + granularity.hashCode()
    return __result
  }

  override fun toString(): String = "StreamSummaryTimeSeriesStatsQuery(channelId=$channelId, startTime=$startTime, endTime=$endTime, timeZone=$timeZone, granularity=$granularity)"

  /**
   * Root of the parsed response; user is null when the response carries null for user(id:
   * $channelId).
   */
  class Data(
    val user: User?,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (user != other.user) return false
      return true
    }

    /**
     * A null user hashes to 0, so every Data with no user lands in the same bucket.
     */
    override fun hashCode(): Int = user?.hashCode() ?: 0

    override fun toString(): String = "Data(user=$user)"
  }

  /**
   * id is required, but timeseriesStats can be null independently of the user being present.
   */
  class User(
    val id: String,
    val timeseriesStats: TimeseriesStats?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false
      if (id != other.id) return false
      if (timeseriesStats != other.timeseriesStats) return false
      return true
    }

    /**
     * Null stats contribute 0; for example, id "a" with null stats gives 31 * "a".hashCode() + 0.
     */
    override fun hashCode(): Int {
      var __result = id.hashCode()
      __result = 31 * __result + (timeseriesStats?.hashCode() ?: 0)
      return __result
    }

    override fun toString(): String = "User(id=$id, timeseriesStats=$timeseriesStats)"
  }

  /**
   * granularity is non-null and is the value the server reports back, which can matter when the
   * request sent Optional.Absent. Each of the nine lists can be null on its own, and a null list
   * is not equal to an empty one.
   */
  class TimeseriesStats(
    val granularity: Granularity,
    val averageViewers: List<AverageViewer>?,
    val liveViews: List<LiveView>?,
    val follows: List<Follow>?,
    val newSubscriptions: List<NewSubscription>?,
    val uniqueChatters: List<UniqueChatter>?,
    val chatMessages: List<ChatMessage>?,
    val adBreaksInSeconds: List<AdBreaksInSecond>?,
    val clipsCreated: List<ClipsCreated>?,
    val clipViews: List<ClipView>?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TimeseriesStats) return false
      if (granularity != other.granularity) return false
      if (averageViewers != other.averageViewers) return false
      if (liveViews != other.liveViews) return false
      if (follows != other.follows) return false
      if (newSubscriptions != other.newSubscriptions) return false
      if (uniqueChatters != other.uniqueChatters) return false
      if (chatMessages != other.chatMessages) return false
      if (adBreaksInSeconds != other.adBreaksInSeconds) return false
      if (clipsCreated != other.clipsCreated) return false
      if (clipViews != other.clipViews) return false
      return true
    }

    /**
     * Each null list adds 0, while an empty list adds 1, because that is the standard hashCode of
     * an empty List. This keeps the hash consistent with equals, which also tells null and empty
     * apart.
     */
    override fun hashCode(): Int {
      var __result = granularity.hashCode()
      __result = 31 * __result + (averageViewers?.hashCode() ?: 0)
      __result = 31 * __result + (liveViews?.hashCode() ?: 0)
      __result = 31 * __result + (follows?.hashCode() ?: 0)
      __result = 31 * __result + (newSubscriptions?.hashCode() ?: 0)
      __result = 31 * __result + (uniqueChatters?.hashCode() ?: 0)
      __result = 31 * __result + (chatMessages?.hashCode() ?: 0)
      __result = 31 * __result + (adBreaksInSeconds?.hashCode() ?: 0)
      __result = 31 * __result + (clipsCreated?.hashCode() ?: 0)
      __result = 31 * __result + (clipViews?.hashCode() ?: 0)
      return __result
    }

    override fun toString(): String = "TimeseriesStats(granularity=$granularity, averageViewers=$averageViewers, liveViews=$liveViews, follows=$follows, newSubscriptions=$newSubscriptions, uniqueChatters=$uniqueChatters, chatMessages=$chatMessages, adBreaksInSeconds=$adBreaksInSeconds, clipsCreated=$clipsCreated, clipViews=$clipViews)"
  }

  /**
   * One point of the averageViewers series. The nine wrapper classes have the same shape, but
   * equals checks the exact class, so an AverageViewer never equals a LiveView with identical
   * contents.
   */
  class AverageViewer(
    val __typename: String,
    val timeSeriesItemFragment: TimeSeriesItemFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AverageViewer) return false
      if (__typename != other.__typename) return false
      if (timeSeriesItemFragment != other.timeSeriesItemFragment) return false
      return true
    }

    /**
     * Combines __typename and the fragment with multiplier 31; both are non-null, so there is no
     * null fallback here.
     */
    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + timeSeriesItemFragment.hashCode()
      return __result
    }

    override fun toString(): String = "AverageViewer(__typename=$__typename, timeSeriesItemFragment=$timeSeriesItemFragment)"
  }

  /**
   * One point of the liveViews series, with the same equality and hashing rules as AverageViewer.
   */
  class LiveView(
    val __typename: String,
    val timeSeriesItemFragment: TimeSeriesItemFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LiveView) return false
      if (__typename != other.__typename) return false
      if (timeSeriesItemFragment != other.timeSeriesItemFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + timeSeriesItemFragment.hashCode()
      return __result
    }

    override fun toString(): String = "LiveView(__typename=$__typename, timeSeriesItemFragment=$timeSeriesItemFragment)"
  }

  /**
   * One point of the follows series; the value and timestamp come from the shared fragment.
   */
  class Follow(
    val __typename: String,
    val timeSeriesItemFragment: TimeSeriesItemFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Follow) return false
      if (__typename != other.__typename) return false
      if (timeSeriesItemFragment != other.timeSeriesItemFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + timeSeriesItemFragment.hashCode()
      return __result
    }

    override fun toString(): String = "Follow(__typename=$__typename, timeSeriesItemFragment=$timeSeriesItemFragment)"
  }

  /**
   * One point of the newSubscriptions series.
   */
  class NewSubscription(
    val __typename: String,
    val timeSeriesItemFragment: TimeSeriesItemFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is NewSubscription) return false
      if (__typename != other.__typename) return false
      if (timeSeriesItemFragment != other.timeSeriesItemFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + timeSeriesItemFragment.hashCode()
      return __result
    }

    override fun toString(): String = "NewSubscription(__typename=$__typename, timeSeriesItemFragment=$timeSeriesItemFragment)"
  }

  /**
   * One point of the uniqueChatters series.
   */
  class UniqueChatter(
    val __typename: String,
    val timeSeriesItemFragment: TimeSeriesItemFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UniqueChatter) return false
      if (__typename != other.__typename) return false
      if (timeSeriesItemFragment != other.timeSeriesItemFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + timeSeriesItemFragment.hashCode()
      return __result
    }

    override fun toString(): String = "UniqueChatter(__typename=$__typename, timeSeriesItemFragment=$timeSeriesItemFragment)"
  }

  /**
   * One point of the chatMessages series.
   */
  class ChatMessage(
    val __typename: String,
    val timeSeriesItemFragment: TimeSeriesItemFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ChatMessage) return false
      if (__typename != other.__typename) return false
      if (timeSeriesItemFragment != other.timeSeriesItemFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + timeSeriesItemFragment.hashCode()
      return __result
    }

    override fun toString(): String = "ChatMessage(__typename=$__typename, timeSeriesItemFragment=$timeSeriesItemFragment)"
  }

  /**
   * One point of the adBreaksInSeconds series. The singular class name is used as it stands.
   */
  class AdBreaksInSecond(
    val __typename: String,
    val timeSeriesItemFragment: TimeSeriesItemFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AdBreaksInSecond) return false
      if (__typename != other.__typename) return false
      if (timeSeriesItemFragment != other.timeSeriesItemFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + timeSeriesItemFragment.hashCode()
      return __result
    }

    override fun toString(): String = "AdBreaksInSecond(__typename=$__typename, timeSeriesItemFragment=$timeSeriesItemFragment)"
  }

  /**
   * One point of the clipsCreated series; the class name keeps the plural form of the field.
   */
  class ClipsCreated(
    val __typename: String,
    val timeSeriesItemFragment: TimeSeriesItemFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ClipsCreated) return false
      if (__typename != other.__typename) return false
      if (timeSeriesItemFragment != other.timeSeriesItemFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + timeSeriesItemFragment.hashCode()
      return __result
    }

    override fun toString(): String = "ClipsCreated(__typename=$__typename, timeSeriesItemFragment=$timeSeriesItemFragment)"
  }

  /**
   * One point of the clipViews series, the last of the nine lists read into TimeseriesStats.
   */
  class ClipView(
    val __typename: String,
    val timeSeriesItemFragment: TimeSeriesItemFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ClipView) return false
      if (__typename != other.__typename) return false
      if (timeSeriesItemFragment != other.timeSeriesItemFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + timeSeriesItemFragment.hashCode()
      return __result
    }

    override fun toString(): String = "ClipView(__typename=$__typename, timeSeriesItemFragment=$timeSeriesItemFragment)"
  }

  /**
   * Holds the query text that document() returns.
   */
  companion object {
    /**
     * The \$ escapes stop Kotlin from interpolating the GraphQL variables. The
     * TimeSeriesItemFragment definition is appended after the operation so the document is
     * complete on its own. Field order and names here must agree with the selections, the response
     * adapter and the operation id.
     */
    val OPERATION_DOCUMENT: String =
        "query StreamSummaryTimeSeriesStats(\$channelId: ID!, \$startTime: Time!, \$endTime: Time!, \$timeZone: String!, \$granularity: Granularity) { user(id: \$channelId) { id timeseriesStats(startAt: \$startTime, endAt: \$endTime, timeZone: \$timeZone, granularity: \$granularity) { granularity averageViewers { __typename ...TimeSeriesItemFragment } liveViews { __typename ...TimeSeriesItemFragment } follows { __typename ...TimeSeriesItemFragment } newSubscriptions { __typename ...TimeSeriesItemFragment } uniqueChatters { __typename ...TimeSeriesItemFragment } chatMessages { __typename ...TimeSeriesItemFragment } adBreaksInSeconds { __typename ...TimeSeriesItemFragment } clipsCreated { __typename ...TimeSeriesItemFragment } clipViews { __typename ...TimeSeriesItemFragment } } } }  fragment TimeSeriesItemFragment on TimeseriesItem { timestamp value }"
  }
}
