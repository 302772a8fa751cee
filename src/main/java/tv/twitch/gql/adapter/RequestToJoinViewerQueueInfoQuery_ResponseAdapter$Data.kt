package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RequestToJoinViewerQueueInfoQuery

/**
 * Reads and writes the top-level data object of this query, which has the single field
 * requestToJoinViewerQueueInfo.
 */
object `RequestToJoinViewerQueueInfoQuery_ResponseAdapter$Data` : Adapter<RequestToJoinViewerQueueInfoQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("requestToJoinViewerQueueInfo")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestToJoinViewerQueueInfoQuery.Data {
    var _requestToJoinViewerQueueInfo: RequestToJoinViewerQueueInfoQuery.RequestToJoinViewerQueueInfo? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() reads the nested JSON object and nullable() accepts a JSON null, so a null or
        // absent field leaves the result null.
        0 -> _requestToJoinViewerQueueInfo =
            `RequestToJoinViewerQueueInfoQuery_ResponseAdapter$RequestToJoinViewerQueueInfo`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return RequestToJoinViewerQueueInfoQuery.Data(
      requestToJoinViewerQueueInfo = _requestToJoinViewerQueueInfo
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RequestToJoinViewerQueueInfoQuery.Data
  ) {
    writer.name("requestToJoinViewerQueueInfo")
    `RequestToJoinViewerQueueInfoQuery_ResponseAdapter$RequestToJoinViewerQueueInfo`.obj().nullable().toJson(writer, customScalarAdapters, value.requestToJoinViewerQueueInfo)
  }
}
