package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SearchForQuery

internal object SearchForQuery_ResponseAdapter {
  /**
   * @type [SearchForQuery.Follower]
   */
  object Follower : Adapter<SearchForQuery.Follower> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "notificationSettings"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Follower {
      // This stays null when notificationSettings is absent. Unlike required fields, it gets no !!
      // check when Follower is built.
      var notificationSettings: SearchForQuery.NotificationSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() accepts a JSON null here and lets toJson write null back.
          0 -> notificationSettings =
              NotificationSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchForQuery.Follower(
        notificationSettings = notificationSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Follower
    ) {
      // The name is always written, so a null value round-trips as an explicit null rather than a
      // missing key.
      writer.name("notificationSettings")
      NotificationSettings.obj().nullable().toJson(writer, customScalarAdapters,
          value.notificationSettings)
    }
  }
}
