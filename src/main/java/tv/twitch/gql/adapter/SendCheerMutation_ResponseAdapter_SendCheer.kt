package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendCheerMutation

/**
 * validationError is nullable: an absent key or JSON null leaves it null rather than failing the
 * read.
 */
object `SendCheerMutation_ResponseAdapter$SendCheer` : Adapter<SendCheerMutation.SendCheer> {
  private val RESPONSE_NAMES = listOf(
    "validationError"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendCheerMutation.SendCheer {
    var _validationError: SendCheerMutation.ValidationError? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Each nested object goes through obj().nullable(), so a JSON null is accepted here
        // instead of raising.
        0 -> _validationError = `SendCheerMutation_ResponseAdapter$ValidationError`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return SendCheerMutation.SendCheer(
      _validationError
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendCheerMutation.SendCheer) {
    writer.name("validationError")
    `SendCheerMutation_ResponseAdapter$ValidationError`.obj().nullable().toJson(writer, customScalarAdapters, value.validationError)
  }
}
