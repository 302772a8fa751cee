/*
 * Maps the ReadOnsiteNotificationMutation response between JSON and its data classes. Data reads
 * readNotifications through the ReadNotifications adapter, wrapped in obj() and nullable().
 * ReadNotifications reads a single required Int, count, with IntAdapter. toJson mirrors fromJson,
 * writing each name before its value.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ReadOnsiteNotificationMutation

object ReadOnsiteNotificationMutation_ResponseAdapter {
  // Response adapter for 'ReadOnsiteNotificationMutation.Data'.
  object Data : Adapter<ReadOnsiteNotificationMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("readNotifications")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnsiteNotificationMutation.Data {
      var _readNotifications: ReadOnsiteNotificationMutation.ReadNotifications? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _readNotifications = ReadOnsiteNotificationMutation_ResponseAdapter.ReadNotifications.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing or null readNotifications gives Data(readNotifications = null), and the count
      // check below is never reached.
      return ReadOnsiteNotificationMutation.Data(readNotifications = _readNotifications)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnsiteNotificationMutation.Data) {
      writer.name("readNotifications")
      ReadOnsiteNotificationMutation_ResponseAdapter.ReadNotifications.obj().nullable().toJson(writer, customScalarAdapters, value.readNotifications)
    }
  }

  // Response adapter for 'ReadOnsiteNotificationMutation.ReadNotifications'.
  object ReadNotifications :
      Adapter<ReadOnsiteNotificationMutation.ReadNotifications> {
    private val RESPONSE_NAMES: List<String> = listOf("count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnsiteNotificationMutation.ReadNotifications {
      var _count: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // count must appear in the object. If selectName never returns 0, _count stays null and the
      // !! throws a NullPointerException; for example, {"readNotifications": {}} fails here.
      return ReadOnsiteNotificationMutation.ReadNotifications(count = _count!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: ReadOnsiteNotificationMutation.ReadNotifications) {
      writer.name("count")
      // count is written as a plain JSON number with no null wrapper, because the field read back
      // is non-null.
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
    }
  }
}
