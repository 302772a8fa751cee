/*
 * Describes a paged GraphQL query for the Apollo runtime that lists upcoming schedule segments
 * through followedUpcomingStreams for the user with userID. The runtime sends the document or its
 * id, writes userID, first and after through the variables adapter, and has the response adapter
 * build Data from the reply. Data holds edges, each with a cursor and a node carrying the segment
 * fragment, plus pageInfo.hasNextPage to tell whether more results exist. An edge cursor can be
 * passed back as after to ask for the next page.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowedUpcomingStreamsQuery_ResponseAdapter
import tv.twitch.gql.adapter.FollowedUpcomingStreamsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment
import tv.twitch.gql.selections.FollowedUpcomingStreamsQuerySelections

class FollowedUpcomingStreamsQuery(
  val userID: String,
  val first: Int,
  val after: Optional<String?>,
) : Query<FollowedUpcomingStreamsQuery.Data> {
  /**
   * Fixed operation id that the runtime may send in place of the full text, so it has to stay
   * matched to OPERATION_DOCUMENT.
   */
  override fun id(): String = "5df268547d1f537ffd0c44fcab80edffd6de78865274ef1cba59440020923311"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "FollowedUpcomingStreamsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // The variables adapter sees after as one of two distinct states: Absent, or Present holding a
    // string or null.
    FollowedUpcomingStreamsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      FollowedUpcomingStreamsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    // Builds the root field named data on the schema Query type, with the selection tree that the
    // runtime uses to walk the response.
    val result = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
    return result.selections(FollowedUpcomingStreamsQuerySelections.__root).build()
  }

  /**
   * Two queries with equal userID, first and after compare equal, so repeated requests with the
   * same arguments match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FollowedUpcomingStreamsQuery) return false

    if (userID != other.userID) return false
    if (first != other.first) return false
    if (after != other.after) return false

    return true
  }

  override fun hashCode(): Int {
    // Mixes the same three fields as equals: with userID hash h and first = 10, the middle step
    // gives 31h + 10, and after's hash is then folded in the same way.
    var result = userID.hashCode()
    result = 31 * result + first
    result = 31 * result + after.hashCode()
    return result
  }

  override fun toString(): String = "FollowedUpcomingStreamsQuery(userID=$userID, first=$first, after=$after)"

  data class Data(
    val followedUpcomingStreams: FollowedUpcomingStreams?,
  ) : Query.Data

  /**
   * Both the edges list and each of its items may be null, while pageInfo is always present.
   */
  data class FollowedUpcomingStreams(
    val edges: List<Edge?>?,
    val pageInfo: PageInfo,
  )

  data class Edge(
    val cursor: String,
    val node: Node?,
  )

  /**
   * The fragment's fields are read from the same node object that supplies __typename.
   */
  data class Node(
    val __typename: String,
    val scheduleSegmentWithOwnerFragment: ScheduleSegmentWithOwnerFragment,
  )

  data class PageInfo(
    val hasNextPage: Boolean,
  )

  companion object {
    /**
     * Holds all four fragment definitions because each one spreads the next: owner segment,
     * segment, game, then tag.
     */
    val OPERATION_DOCUMENT: String = "query FollowedUpcomingStreamsQuery(\$userID: ID!, \$first: Int!, \$after: Cursor) { followedUpcomingStreams(userID: \$userID, first: \$first, after: \$after) { edges { cursor node { __typename ...ScheduleSegmentWithOwnerFragment } } pageInfo { hasNextPage } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ScheduleSegmentFragment on ScheduleSegment { id startAt categories { __typename ...GameModelFragment } endAt isCancelled title hasReminder repeatEndsAfterCount baseSegmentID }  fragment ScheduleSegmentWithOwnerFragment on ScheduleSegment { __typename ...ScheduleSegmentFragment channel { owner { id profileImageURL(width: 300) displayName login primaryColorHex } } }"
  }
}
