/*
 * Serializes the description-update mutation's variables as two string fields, userID and then
 * newDescription, taken directly from the mutation object. Decoding variables is not supported,
 * and fromJson always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateUserDescriptionMutation

object UpdateUserDescriptionMutation_VariablesAdapter : Adapter<UpdateUserDescriptionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDescriptionMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDescriptionMutation) {
    // Each field name must be written before its value, so writer.name comes before every
    // StringAdapter call.
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("newDescription")
    StringAdapter.toJson(writer, customScalarAdapters, value.newDescription)
  }
}
