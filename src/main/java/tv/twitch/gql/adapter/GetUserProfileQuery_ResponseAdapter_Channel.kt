package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GetUserProfileQuery

/**
 * Adapter for the channel object, which has a single optional field, home.
 */
object `GetUserProfileQuery_ResponseAdapter$Channel` : Adapter<GetUserProfileQuery.Channel> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "home",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Channel {
    var _home: GetUserProfileQuery.Home? = null
    while (true) {
      // The loop stops at the first result other than 0, so a response without home leaves it
      // null.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _home = `GetUserProfileQuery_ResponseAdapter$Home`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetUserProfileQuery.Channel(
      home = _home
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery.Channel) {
    writer.name("home")
    // A null home is written as JSON null, so the key is always emitted.
    `GetUserProfileQuery_ResponseAdapter$Home`.obj().nullable().toJson(writer, customScalarAdapters, value.home)
  }
}
