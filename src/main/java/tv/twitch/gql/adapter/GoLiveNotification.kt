package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.StreamSummaryStreamStatsQuery
import tv.twitch.gql.type.Time

/**
 * Every field of this notification is required.
 */
object GoLiveNotification : Adapter<StreamSummaryStreamStatsQuery.GoLiveNotification> {
  private val RESPONSE_NAMES = listOf("customText", "engagements", "followerCount", "followersNotified", "streamStartTime")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.GoLiveNotification {
    var customText: String? = null
    var engagements: Int? = null
    var followerCount: Int? = null
    var followersNotified: Int? = null
    // This holds the "streamStartTime" key. Only the local name has the Utc suffix; the model
    // property and the JSON key do not.
    var streamStartTimeUtc: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> customText = StringAdapter.fromJson(reader, customScalarAdapters)
        // The three counts use the non-null IntAdapter, so a JSON null fails while reading rather
        // than defaulting to zero.
        1 -> engagements = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> followerCount = IntAdapter.fromJson(reader, customScalarAdapters)
        3 -> followersNotified = IntAdapter.fromJson(reader, customScalarAdapters)
        // Unlike the Time fields in ArchiveVideo, this one is not wrapped in nullable(), so a null
        // start time also fails.
        4 -> streamStartTimeUtc = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If any of the five keys is missing, this throws NullPointerException.
    return StreamSummaryStreamStatsQuery.GoLiveNotification(customText!!, engagements!!, followerCount!!, followersNotified!!, streamStartTimeUtc!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.GoLiveNotification) {
    writer.name("customText")
    StringAdapter.toJson(writer, customScalarAdapters, value.customText)
    writer.name("engagements")
    IntAdapter.toJson(writer, customScalarAdapters, value.engagements)
    writer.name("followerCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.followerCount)
    writer.name("followersNotified")
    IntAdapter.toJson(writer, customScalarAdapters, value.followersNotified)
    writer.name("streamStartTime")
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.streamStartTime)
  }
}
