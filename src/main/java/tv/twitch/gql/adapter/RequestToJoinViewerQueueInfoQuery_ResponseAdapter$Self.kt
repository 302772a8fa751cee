package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.RequestToJoinViewerQueueInfoQuery

/**
 * Reads the self object, which holds only isViewerInQueue.
 */
object `RequestToJoinViewerQueueInfoQuery_ResponseAdapter$Self` : Adapter<RequestToJoinViewerQueueInfoQuery.Self> {
  private val RESPONSE_NAMES: List<String> = listOf("isViewerInQueue")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestToJoinViewerQueueInfoQuery.Self {
    var _isViewerInQueue: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _isViewerInQueue = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // isViewerInQueue is required: a missing entry throws a NullPointerException at !! rather than
    // defaulting to false.
    return RequestToJoinViewerQueueInfoQuery.Self(
      isViewerInQueue = _isViewerInQueue!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RequestToJoinViewerQueueInfoQuery.Self
  ) {
    // Object braces come from the parent's obj() wrapper, not from here.
    writer.name("isViewerInQueue")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isViewerInQueue)
  }
}
