/*
 * Parses the RequestToJoinViewerQueueInfoQuery response into Data, RequestToJoinViewerQueueInfo
 * and Self, and serializes them back. Data reads one nullable object, the queue info. The queue
 * info carries an id string, four Int values, three Boolean flags, a RequestToJoinQueueStatus enum
 * and a nullable Self object holding isViewerInQueue. Every queue-info field except self is
 * required, as is isViewerInQueue inside Self. Keys are matched by their position in
 * RESPONSE_NAMES, so fromJson does not depend on the order in which they arrive, while toJson
 * writes them in list order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RequestToJoinViewerQueueInfoQuery
import tv.twitch.gql.type.RequestToJoinQueueStatus
import tv.twitch.gql.type.adapter.RequestToJoinQueueStatus_ResponseAdapter

object RequestToJoinViewerQueueInfoQuery_ResponseAdapter {
  /**
   * Entry point for the response. It handles only the top-level requestToJoinViewerQueueInfo key.
   */
  object Data : Adapter<RequestToJoinViewerQueueInfoQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("requestToJoinViewerQueueInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestToJoinViewerQueueInfoQuery.Data {
      var _requestToJoinViewerQueueInfo: RequestToJoinViewerQueueInfoQuery.RequestToJoinViewerQueueInfo? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If the key is absent or null, the queue info is null and none of the required-field
          // checks below run.
          0 -> _requestToJoinViewerQueueInfo =
              RequestToJoinViewerQueueInfoQuery_ResponseAdapter.RequestToJoinViewerQueueInfo.obj().nullable().fromJson(reader, customScalarAdapters)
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
      RequestToJoinViewerQueueInfoQuery_ResponseAdapter.RequestToJoinViewerQueueInfo.obj().nullable().toJson(writer, customScalarAdapters, value.requestToJoinViewerQueueInfo)
    }
  }

  object RequestToJoinViewerQueueInfo : Adapter<RequestToJoinViewerQueueInfoQuery.RequestToJoinViewerQueueInfo> {
    /**
     * The index of each name here is the branch number in fromJson's when: 0 is id, 4 is size and
     * 9 is self. Adding or reordering a name means renumbering those branches to match.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "maximumSize", "minFollowingLength",
        "minSubscriptionLength", "size", "isSubsEnabled", "isFollowersEnabled", "isAudioOnlyEnabled",
        "status", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RequestToJoinViewerQueueInfoQuery.RequestToJoinViewerQueueInfo {
      var _id: String? = null
      var _maximumSize: Int? = null
      var _minFollowingLength: Int? = null
      var _minSubscriptionLength: Int? = null
      var _size: Int? = null
      var _isSubsEnabled: Boolean? = null
      var _isFollowersEnabled: Boolean? = null
      var _isAudioOnlyEnabled: Boolean? = null
      var _status: RequestToJoinQueueStatus? = null
      var _self: RequestToJoinViewerQueueInfoQuery.Self? = null
      // Each pass through the loop stores one listed field, and a repeated key overwrites the
      // earlier value. The loop ends when selectName returns anything outside 0 to 9.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _maximumSize = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _minFollowingLength = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _minSubscriptionLength = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _size = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _isSubsEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _isFollowersEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _isAudioOnlyEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _status = RequestToJoinQueueStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // self is the only object field here and the only field that may be null.
          9 -> _self =
              RequestToJoinViewerQueueInfoQuery_ResponseAdapter.Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All nine fields other than self go through !!. A response missing, say, status throws a
      // NullPointerException only after the whole object has been read, and the caller gets no
      // partial object.
      return RequestToJoinViewerQueueInfoQuery.RequestToJoinViewerQueueInfo(
        id = _id!!,
        maximumSize = _maximumSize!!,
        minFollowingLength = _minFollowingLength!!,
        minSubscriptionLength = _minSubscriptionLength!!,
        size = _size!!,
        isSubsEnabled = _isSubsEnabled!!,
        isFollowersEnabled = _isFollowersEnabled!!,
        isAudioOnlyEnabled = _isAudioOnlyEnabled!!,
        status = _status!!,
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RequestToJoinViewerQueueInfoQuery.RequestToJoinViewerQueueInfo
    ) {
      // Names are written in RESPONSE_NAMES order whatever order fromJson read them in, and
      // required values are written without null wrappers.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("maximumSize")
      IntAdapter.toJson(writer, customScalarAdapters, value.maximumSize)
      writer.name("minFollowingLength")
      IntAdapter.toJson(writer, customScalarAdapters, value.minFollowingLength)
      writer.name("minSubscriptionLength")
      IntAdapter.toJson(writer, customScalarAdapters, value.minSubscriptionLength)
      writer.name("size")
      IntAdapter.toJson(writer, customScalarAdapters, value.size)
      writer.name("isSubsEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubsEnabled)
      writer.name("isFollowersEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isFollowersEnabled)
      writer.name("isAudioOnlyEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAudioOnlyEnabled)
      writer.name("status")
      RequestToJoinQueueStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("self")
      // Writes a JSON null for a null self, and otherwise the nested object from Self.toJson.
      RequestToJoinViewerQueueInfoQuery_ResponseAdapter.Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<RequestToJoinViewerQueueInfoQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("isViewerInQueue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestToJoinViewerQueueInfoQuery.Self {
      var _isViewerInQueue: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isViewerInQueue = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // isViewerInQueue is required, so a self of {} makes this !! throw.
      return RequestToJoinViewerQueueInfoQuery.Self(
        isViewerInQueue = _isViewerInQueue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RequestToJoinViewerQueueInfoQuery.Self
    ) {
      writer.name("isViewerInQueue")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isViewerInQueue)
    }
  }
}
