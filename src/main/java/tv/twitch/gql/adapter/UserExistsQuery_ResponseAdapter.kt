/*
 * Converts the JSON response of UserExistsQuery to and from its Data model, which holds only the
 * nullable isUsernameAvailable flag.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UserExistsQuery

object UserExistsQuery_ResponseAdapter {
  object Data : Adapter<UserExistsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("isUsernameAvailable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserExistsQuery.Data {
      var _isUsernameAvailable: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts a JSON null, so true, false, null and an absent key
          // give true, false, null and null.
          0 -> _isUsernameAvailable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserExistsQuery.Data(
        isUsernameAvailable = _isUsernameAvailable
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserExistsQuery.Data) {
      writer.name("isUsernameAvailable")
      // The key is always written, with null when the flag is null.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isUsernameAvailable)
    }
  }
}
