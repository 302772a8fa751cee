/*
 * Defines a GraphQL query that takes a channelID and a viewerID and returns the queue's settings,
 * its current size and limits, its status, and whether this viewer is in it. Both IDs live in the
 * data class. serializeVariables passes this instance to the variables adapter, which writes them
 * as the two non-null ID! variables that the document declares. The reply is parsed by the
 * response adapter into Data, then RequestToJoinViewerQueueInfo, then Self, following the
 * selection tree that rootField builds.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException
import tv.twitch.gql.adapter.RequestToJoinViewerQueueInfoQuery_ResponseAdapter
import tv.twitch.gql.adapter.RequestToJoinViewerQueueInfoQuery_VariablesAdapter
import tv.twitch.gql.selections.RequestToJoinViewerQueueInfoQuerySelections
import tv.twitch.gql.type.RequestToJoinQueueStatus

data class RequestToJoinViewerQueueInfoQuery(
  val channelID: String,
  val viewerID: String,
) : Query<RequestToJoinViewerQueueInfoQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = RequestToJoinViewerQueueInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters,
      this)

  override fun adapter(): Adapter<Data> = RequestToJoinViewerQueueInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  )
  .selections(RequestToJoinViewerQueueInfoQuerySelections.__root)
  .build()

  data class Data(
    val requestToJoinViewerQueueInfo: RequestToJoinViewerQueueInfo?,
  ) : Query.Data

  /**
   * Every field except self is non-nullable, so a parsed instance always carries size, maximumSize
   * and the follow and subscription minimums as plain Ints. status is typed as
   * RequestToJoinQueueStatus and is not a raw string.
   */
  data class RequestToJoinViewerQueueInfo(
    val id: String,
    val maximumSize: Int,
    val minFollowingLength: Int,
    val minSubscriptionLength: Int,
    val size: Int,
    val isSubsEnabled: Boolean,
    val isFollowersEnabled: Boolean,
    val isAudioOnlyEnabled: Boolean,
    val status: RequestToJoinQueueStatus,
    val self: Self?,
  )

  /**
   * isViewerInQueue is reached only through the nullable self field, so a missing self must be
   * handled apart from a false value.
   */
  data class Self(
    val isViewerInQueue: Boolean,
  )

  companion object {
    const val OPERATION_ID: String = "1cc87f2e5c9c080bf667f34a46fbfdbb62bc5a3fe01cd25b0f08c6f62e68d42e"

    /**
     * The selection order here matches the field order of RequestToJoinViewerQueueInfo and Self,
     * and adding a field means editing both.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query RequestToJoinViewerQueueInfoQuery(${'$'}channelID: ID!, ${'$'}viewerID: ID!) { requestToJoinViewerQueueInfo(channelID: ${'$'}channelID, viewerID: ${'$'}viewerID) { id maximumSize minFollowingLength minSubscriptionLength size isSubsEnabled isFollowersEnabled isAudioOnlyEnabled status self { isViewerInQueue } } }"

    const val OPERATION_NAME: String = "RequestToJoinViewerQueueInfoQuery"
  }
}
