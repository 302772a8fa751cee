package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SendCheerMutation
import tv.twitch.gql.type.SendCheerValidationErrorCode
import tv.twitch.gql.type.adapter.SendCheerValidationErrorCode_ResponseAdapter

/**
 * Unlike its parent field, code is required here.
 */
object `SendCheerMutation_ResponseAdapter$ValidationError` : Adapter<SendCheerMutation.ValidationError> {
  private val RESPONSE_NAMES = listOf(
    "code"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendCheerMutation.ValidationError {
    var _code: SendCheerValidationErrorCode? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _code = SendCheerValidationErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If "code" never appears, _code stays null and the !! throws NullPointerException, failing
    // the whole read.
    return SendCheerMutation.ValidationError(
      code = _code!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendCheerMutation.ValidationError) {
    writer.name("code")
    SendCheerValidationErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
  }
}
