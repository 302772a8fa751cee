/*
 * Reads and writes the RegisterAmazonIdentityMutation response in two levels: Data holds an
 * optional connectAdIdentity object, and ConnectAdIdentity holds an optional identityURL string.
 * Each fromJson loops on selectName over its one listed key and builds its model when the loop
 * ends. Each toJson writes that key back, writing null when the value is null. Both fields are
 * nullable, so there is no !! check here.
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
import tv.twitch.gql.RegisterAmazonIdentityMutation

object RegisterAmazonIdentityMutation_ResponseAdapter {
  object Data : Adapter<RegisterAmazonIdentityMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("connectAdIdentity")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterAmazonIdentityMutation.Data {
      var _connectAdIdentity: RegisterAmazonIdentityMutation.ConnectAdIdentity? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for connectAdIdentity yields a Data whose field is null, and the nested
          // adapter is not called.
          0 -> _connectAdIdentity = ConnectAdIdentity.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RegisterAmazonIdentityMutation.Data(
        connectAdIdentity = _connectAdIdentity
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterAmazonIdentityMutation.Data) {
      writer.name("connectAdIdentity")
      ConnectAdIdentity.obj().nullable().toJson(writer, customScalarAdapters, value.connectAdIdentity)
    }
  }

  object ConnectAdIdentity : Adapter<RegisterAmazonIdentityMutation.ConnectAdIdentity> {
    private val RESPONSE_NAMES: List<String> = listOf("identityURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterAmazonIdentityMutation.ConnectAdIdentity {
      var _identityURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts JSON null as well as a string. A missing key also leaves
          // identityURL null, so callers cannot tell those two cases apart.
          0 -> _identityURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RegisterAmazonIdentityMutation.ConnectAdIdentity(
        identityURL = _identityURL
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterAmazonIdentityMutation.ConnectAdIdentity) {
      writer.name("identityURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.identityURL)
    }
  }
}
