/*
 * Defines a GraphQL query that sends one channelID variable and reads back only the
 * isAudioOnlyEnabled flag of requestToJoinHostQueueInfo. Apollo identifies the operation through
 * id, document and name. It writes channelID to JSON through serializeVariables and parses the
 * reply into Data through adapter, while rootField gives the selection tree rooted at the Query
 * type. The class holds no mutable state, so these methods can be called in any order and
 * repeatedly.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException
import tv.twitch.gql.adapter.RequestToJoinHostQueueInfoQuery_ResponseAdapter
import tv.twitch.gql.adapter.RequestToJoinHostQueueInfoQuery_VariablesAdapter
import tv.twitch.gql.selections.RequestToJoinHostQueueInfoQuerySelections

data class RequestToJoinHostQueueInfoQuery(
  val channelID: String,
) : Query<RequestToJoinHostQueueInfoQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = RequestToJoinHostQueueInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters,
      this)

  override fun adapter(): Adapter<Data> = RequestToJoinHostQueueInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  )
  .selections(RequestToJoinHostQueueInfoQuerySelections.__root)
  .build()

  /**
   * The requestToJoinHostQueueInfo field is nullable, so callers must handle a null value before
   * reading isAudioOnlyEnabled from it.
   */
  data class Data(
    val requestToJoinHostQueueInfo: RequestToJoinHostQueueInfo?,
  ) : Query.Data

  data class RequestToJoinHostQueueInfo(
    val isAudioOnlyEnabled: Boolean,
  )

  companion object {
    const val OPERATION_ID: String = "6f3a11bed71769d77e17701e634c295d933b48e11aab7897214239f8954aa980"

    /**
     * ${'$'} produces a literal dollar sign, so $channelID reaches the server as a GraphQL
     * variable and is not treated as Kotlin string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query RequestToJoinHostQueueInfo(${'$'}channelID: ID!) { requestToJoinHostQueueInfo(channelID: ${'$'}channelID) { isAudioOnlyEnabled } }"

    const val OPERATION_NAME: String = "RequestToJoinHostQueueInfo"
  }
}
