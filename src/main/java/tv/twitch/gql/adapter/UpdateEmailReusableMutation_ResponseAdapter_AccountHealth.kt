package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateEmailReusableMutation

/**
 * Reads and writes the AccountHealth fields. Nothing here opens or closes the JSON object, so the
 * reader must already be inside it.
 */
@OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
public object UpdateEmailReusableMutation_ResponseAdapter_AccountHealth : Adapter<UpdateEmailReusableMutation.AccountHealth> {
  private val RESPONSE_NAMES: List<String> = listOf("isEmailReusable")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailReusableMutation.AccountHealth {
    var _isEmailReusable: Boolean? = null
    while (true) {
      // Index 0 is "isEmailReusable". A repeated key overwrites the earlier value, and any other
      // result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _isEmailReusable = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException if isEmailReusable never appeared.
    return UpdateEmailReusableMutation.AccountHealth(
      isEmailReusable = _isEmailReusable!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateEmailReusableMutation.AccountHealth,
  ) {
    writer.name("isEmailReusable")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isEmailReusable)
  }
}
