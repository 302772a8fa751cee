/*
 * Converts the offline banner query response between JSON and its model: Data holds an optional
 * user, and User holds an optional offlineImageURL string. Each fromJson reads the fields
 * selectName matches until none remains, then builds the model from them, so missing and null
 * values both become null. Each toJson writes every field back, nulls included.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.OfflineBannerQuery

object OfflineBannerQuery_ResponseAdapter {
  object Data : Adapter<OfflineBannerQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfflineBannerQuery.Data {
      var _user: OfflineBannerQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null user, or a response without the user key, yields Data with user set to null
          // rather than an error.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OfflineBannerQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfflineBannerQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<OfflineBannerQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("offlineImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfflineBannerQuery.User {
      var _offlineImageURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // offlineImageURL is read as a nullable string and nothing here requires it, so an empty
          // object gives User(null).
          0 -> _offlineImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OfflineBannerQuery.User(
        offlineImageURL = _offlineImageURL
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfflineBannerQuery.User) {
      writer.name("offlineImageURL")
      // A null offlineImageURL is written as JSON null under the key.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.offlineImageURL)
    }
  }
}
