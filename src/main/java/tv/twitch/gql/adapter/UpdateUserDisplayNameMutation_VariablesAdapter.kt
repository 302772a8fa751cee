/*
 * Serializes the display-name mutation's variables as two string fields, userID and then
 * newDisplayName, from the mutation object. Variables are never decoded, so fromJson always
 * throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateUserDisplayNameMutation

object UpdateUserDisplayNameMutation_VariablesAdapter : Adapter<UpdateUserDisplayNameMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserDisplayNameMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserDisplayNameMutation) {
    // writer.name must come before each value, which keeps the name–value pairs in this fixed
    // order.
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("newDisplayName")
    StringAdapter.toJson(writer, customScalarAdapters, value.newDisplayName)
  }
}
