/*
 * Defines a GraphQL query that fetches, for one user id, the follower total and the current
 * stream's start time and viewer count. Apollo sends id, document and the channelId variable, then
 * parses the reply through adapter into Data, whose User holds Followers and Stream. Every field
 * from user down is nullable, so callers must handle null at each level, for example a user with
 * no stream. All result classes compare and hash by value.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.StreamStatisticsQuery_ResponseAdapter
import tv.twitch.gql.adapter.StreamStatisticsQuery_VariablesAdapter
import tv.twitch.gql.selections.StreamStatisticsQuerySelections

@Suppress(
  "NAME_SHADOWING",
  "DEPRECATION",
  "DEPRECATED_SYMBOL_WITH_MESSAGE",
  "REDUNDANT_PROJECTION",
  "RedundantVisibilityModifier",
  "REDUNDANT_ELSE_IN_WHEN",
  "UNUSED_ANONYMOUS_PARAMETER",
  "DEPRECATION_ERROR",
  "LocalVariableName",
  "EmptyRange"
)
/**
 * channelId defaults to Optional.Absent, so StreamStatisticsQuery() builds a query with no
 * channelId set. The document declares the variable as a nullable ID, which allows it to be left
 * out.
 */
class StreamStatisticsQuery(
  val channelId: Optional<String?> = Optional.Absent
) : Query<StreamStatisticsQuery.Data> {
  /**
   * The runtime can send this constant id in place of the document text, so it must be replaced
   * whenever OPERATION_DOCUMENT is edited.
   */
  override fun id(): String = "0c9b429876d7a03b7e940bf4e6b2c56794c54869c5fd16081501beb8c1bfddeb"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "StreamStatisticsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    StreamStatisticsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so the enclosing JSON object is opened and closed around the
   * reading of Data's fields.
   */
  override fun adapter(): Adapter<Data> = StreamStatisticsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(StreamStatisticsQuerySelections.__root)
        .build()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StreamStatisticsQuery) return false

    if (this.channelId != other.channelId) return false
    return true
  }

  /**
   * With a single variable, the hash is just channelId's hash, which keeps it consistent with
   * equals.
   */
  override fun hashCode(): Int = channelId.hashCode()

  override fun toString(): String = "StreamStatisticsQuery(channelId=$channelId)"

  class Followers(
    val totalCount: Int?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Followers) return false

      if (this.totalCount != other.totalCount) return false
      return true
    }

    override fun hashCode(): Int {
      // totalCount serves as its own hash. null maps to 0, the same hash as a count of 0, but
      // equals still tells null and 0 apart.
      var result = totalCount ?: 0
      return result
    }

    override fun toString(): String = "Followers(totalCount=$totalCount)"
  }

  class Stream(
    val createdAt: String?,
    val viewersCount: Int?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Stream) return false

      if (this.createdAt != other.createdAt) return false
      if (this.viewersCount != other.viewersCount) return false
      return true
    }

    /**
     * Example: createdAt null and viewersCount 42 give 31 * 0 + 42 = 42.
     */
    override fun hashCode(): Int {
      var result = createdAt?.hashCode() ?: 0
      result = 31 * result + (viewersCount ?: 0)
      return result
    }

    override fun toString(): String = "Stream(createdAt=$createdAt, viewersCount=$viewersCount)"
  }

  class User(
    val followers: Followers?,
    val stream: Stream?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false

      if (this.followers != other.followers) return false
      if (this.stream != other.stream) return false
      return true
    }

    override fun hashCode(): Int {
      var result = followers?.hashCode() ?: 0
      // Example: followers null and a stream hash of 42 give 0 * 31 + 42 = 42, the same as a lone
      // Stream's hash in the example above.
      result = result * 31 + (stream?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "User(followers=$followers, stream=$stream)"
  }

  class Data(
    val user: User?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (this.user != other.user) return false
      return true
    }

    override fun hashCode(): Int {
      var result = user?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "Data(user=$user)"
  }

  companion object {
    /**
     * The query selects only scalar fields and spreads no fragments, so, unlike the stream model
     * queries, no fragment definitions follow the operation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StreamStatisticsQuery(${'$'}channelId: ID) { user(id: ${'$'}channelId) { followers { totalCount } stream { createdAt viewersCount } } }"
  }
}
