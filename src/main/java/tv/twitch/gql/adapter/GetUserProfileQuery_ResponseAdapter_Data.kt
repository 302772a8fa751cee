package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GetUserProfileQuery

object `GetUserProfileQuery_ResponseAdapter$Data` : Adapter<GetUserProfileQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "user",
  )

  /**
   * A response without user gives Data with user set to null, not a parse failure.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Data {
    var _user: GetUserProfileQuery.User? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the user object, because the User adapter rewinds the reader to parse
        // that object a second time.
        0 -> _user = `GetUserProfileQuery_ResponseAdapter$User`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetUserProfileQuery.Data(
      user = _user
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery.Data) {
    // The key is always written, with JSON null when user is absent.
    writer.name("user")
    `GetUserProfileQuery_ResponseAdapter$User`.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
  }
}
