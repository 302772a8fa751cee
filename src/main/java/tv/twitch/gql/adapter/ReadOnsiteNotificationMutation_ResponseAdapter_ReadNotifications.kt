package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ReadOnsiteNotificationMutation

// Response adapter for 'ReadOnsiteNotificationMutation.ReadNotifications'.
object `ReadOnsiteNotificationMutation_ResponseAdapter$ReadNotifications` :
    Adapter<ReadOnsiteNotificationMutation.ReadNotifications> {
  /**
   * "count" is index 0, the only value the when branch handles.
   */
  private val RESPONSE_NAMES: List<String> = listOf("count")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnsiteNotificationMutation.ReadNotifications {
    var _count: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // IntAdapter reads the value as a Kotlin Int.
        0 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // count is required. If the key never appears, !! throws NullPointerException and parsing
    // fails.
    return ReadOnsiteNotificationMutation.ReadNotifications(count = _count!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ReadOnsiteNotificationMutation.ReadNotifications) {
    // Writes only the name and value inside an object the caller has already begun.
    writer.name("count")
    IntAdapter.toJson(writer, customScalarAdapters, value.count)
  }
}
