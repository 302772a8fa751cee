package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendCheerMutation

/**
 * Result of SendCheerMutation, holding only "sendCheer". A missing or null value leaves sendCheer
 * null.
 */
object `SendCheerMutation_ResponseAdapter$Data` : Adapter<SendCheerMutation.Data> {
  private val RESPONSE_NAMES = listOf(
    "sendCheer"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendCheerMutation.Data {
    var _sendCheer: SendCheerMutation.SendCheer? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _sendCheer = `SendCheerMutation_ResponseAdapter$SendCheer`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return SendCheerMutation.Data(
      _sendCheer
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendCheerMutation.Data) {
    writer.name("sendCheer")
    // The key is always written, so a null sendCheer becomes an explicit null in the output.
    `SendCheerMutation_ResponseAdapter$SendCheer`.obj().nullable().toJson(writer, customScalarAdapters, value.sendCheer)
  }
}
