/*
 * Writes the variables of CancelDropInRequestMutation, a single required input object. fromJson
 * always throws IllegalStateException because variables are only written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CancelDropInRequestMutation
import tv.twitch.gql.type.adapter.CancelGuestStarActiveDropInInput_InputAdapter

object CancelDropInRequestMutation_VariablesAdapter : Adapter<CancelDropInRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelDropInRequestMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CancelDropInRequestMutation,
  ) {
    writer.name("input")
    // obj() wraps the input adapter so the fields of value.input are written inside their own JSON
    // object under "input".
    CancelGuestStarActiveDropInInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
