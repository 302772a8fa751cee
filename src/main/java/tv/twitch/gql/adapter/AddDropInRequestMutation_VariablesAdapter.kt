/*
 * Serializes the input variable of AddDropInRequestMutation, a SetGuestStarActiveDropInInput, as a
 * nested JSON object under the input key. fromJson only throws, because these variables are
 * written and never read.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AddDropInRequestMutation
import tv.twitch.gql.type.adapter.SetGuestStarActiveDropInInput_InputAdapter

object AddDropInRequestMutation_VariablesAdapter : Adapter<AddDropInRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDropInRequestMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddDropInRequestMutation,
  ) {
    writer.name("input")
    // obj() adds the enclosing object, and the input adapter supplies its fields.
    SetGuestStarActiveDropInInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
