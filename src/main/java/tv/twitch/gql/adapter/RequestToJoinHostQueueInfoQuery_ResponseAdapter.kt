/*
 * Converts the JSON response of the request-to-join host queue info query into
 * RequestToJoinHostQueueInfoQuery models, and converts those models back to JSON. Data reads the
 * nullable requestToJoinHostQueueInfo object and passes it through obj() and nullable() to
 * RequestToJoinHostQueueInfo, which reads a single required Boolean. Both adapters match names by
 * index in their RESPONSE_NAMES and write fields in that order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RequestToJoinHostQueueInfoQuery

object RequestToJoinHostQueueInfoQuery_ResponseAdapter {
  object Data : Adapter<RequestToJoinHostQueueInfoQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RequestToJoinHostQueueInfoQuery.Data {
      var requestToJoinHostQueueInfo: RequestToJoinHostQueueInfoQuery.RequestToJoinHostQueueInfo? = null
      // Fields are read while selectName returns a matching index; any other result leaves the
      // loop with the unread value still null.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> requestToJoinHostQueueInfo = RequestToJoinHostQueueInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return RequestToJoinHostQueueInfoQuery.Data(requestToJoinHostQueueInfo = requestToJoinHostQueueInfo)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RequestToJoinHostQueueInfoQuery.Data,
    ) {
      writer.name("requestToJoinHostQueueInfo")
      RequestToJoinHostQueueInfo.obj().nullable().toJson(writer, customScalarAdapters, value.requestToJoinHostQueueInfo)
    }

    private val RESPONSE_NAMES: List<String> = listOf("requestToJoinHostQueueInfo")
  }

  object RequestToJoinHostQueueInfo :
      Adapter<RequestToJoinHostQueueInfoQuery.RequestToJoinHostQueueInfo> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RequestToJoinHostQueueInfoQuery.RequestToJoinHostQueueInfo {
      var isAudioOnlyEnabled: Boolean? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isAudioOnlyEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // isAudioOnlyEnabled is required. For example, {"isAudioOnlyEnabled": true} gives true, but
      // an object without the field leaves it null, and !! throws NullPointerException.
      return RequestToJoinHostQueueInfoQuery.RequestToJoinHostQueueInfo(
        isAudioOnlyEnabled = isAudioOnlyEnabled!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RequestToJoinHostQueueInfoQuery.RequestToJoinHostQueueInfo,
    ) {
      // The Boolean is written as a non-null value under the same name that fromJson matches at
      // index 0.
      writer.name("isAudioOnlyEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAudioOnlyEnabled)
    }

    private val RESPONSE_NAMES: List<String> = listOf("isAudioOnlyEnabled")
  }
}
