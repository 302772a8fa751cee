/*
 * Decodes and re-encodes the root data of IsUsernameAvailableQuery, which carries one nullable
 * boolean field; fromJson collects it from the current object and toJson writes it back under the
 * same key.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.IsUsernameAvailableQuery

object IsUsernameAvailableQuery_ResponseAdapter {
  object Data : Adapter<IsUsernameAvailableQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("isUsernameAvailable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IsUsernameAvailableQuery.Data {
      var _isUsernameAvailable: Boolean? = null

      // The loop ends once selectName returns any index outside the list; a missing key leaves the
      // result null, and a repeated key overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isUsernameAvailable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return IsUsernameAvailableQuery.Data(
        isUsernameAvailable = _isUsernameAvailable
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IsUsernameAvailableQuery.Data,
    ) {
      // A null value is written as JSON null, so the key is present in every encoded object.
      writer.name("isUsernameAvailable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isUsernameAvailable)
    }
  }
}
