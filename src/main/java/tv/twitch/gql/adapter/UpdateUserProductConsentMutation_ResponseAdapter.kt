package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateUserProductConsentMutation
import tv.twitch.gql.type.UpdateUserProductConsentErrorCode
import tv.twitch.gql.type.adapter.UpdateUserProductConsentErrorCode_ResponseAdapter

// @generated

object UpdateUserProductConsentMutation_ResponseAdapter {

  object Data : Adapter<UpdateUserProductConsentMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUserProductConsent")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpdateUserProductConsentMutation.Data {
      var _updateUserProductConsent: UpdateUserProductConsentMutation.UpdateUserProductConsent?
          = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUserProductConsent = Adapters._nullable(Adapters._obj(UpdateUserProductConsent,
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateUserProductConsentMutation.Data(
        updateUserProductConsent = _updateUserProductConsent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateUserProductConsentMutation.Data
    ) {
      writer.name("updateUserProductConsent")
      Adapters._nullable(Adapters._obj(UpdateUserProductConsent,
          false)).toJson(writer, customScalarAdapters, value.updateUserProductConsent)
    }
  }
  object UpdateUserProductConsent : Adapter<UpdateUserProductConsentMutation.UpdateUserProductConsent>
      {
    private val RESPONSE_NAMES: List<String> = listOf("errorCode")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpdateUserProductConsentMutation.UpdateUserProductConsent {
      var _errorCode: UpdateUserProductConsentErrorCode? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _errorCode = Adapters._nullable(UpdateUserProductConsentErrorCode_ResponseAdapter).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateUserProductConsentMutation.UpdateUserProductConsent(
        errorCode = _errorCode
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateUserProductConsentMutation.UpdateUserProductConsent
    ) {
      writer.name("errorCode")
      Adapters._nullable(UpdateUserProductConsentErrorCode_ResponseAdapter).toJson(writer,
          customScalarAdapters, value.errorCode)
    }
  }
}
