package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateEmailReusableMutation

/**
 * Adapter for the mutation's top-level data. It neither begins nor ends the JSON object, so that
 * is left to the caller.
 */
@OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)
public object UpdateEmailReusableMutation_ResponseAdapter_Data : Adapter<UpdateEmailReusableMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("updateUserEmailReusable")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEmailReusableMutation.Data {
    var _updateUserEmailReusable: UpdateEmailReusableMutation.UpdateUserEmailReusable? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // _nullable passes a JSON null through as null. _obj opens and closes the nested object
        // around the inner adapter.
        0 -> _updateUserEmailReusable = Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter_UpdateUserEmailReusable)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing key also leaves null, so an absent field and an explicit null look the same here.
    return UpdateEmailReusableMutation.Data(
      updateUserEmailReusable = _updateUserEmailReusable
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateEmailReusableMutation.Data,
  ) {
    writer.name("updateUserEmailReusable")
    Adapters._nullable(Adapters._obj(UpdateEmailReusableMutation_ResponseAdapter_UpdateUserEmailReusable)).toJson(writer, customScalarAdapters, value.updateUserEmailReusable)
  }
}
