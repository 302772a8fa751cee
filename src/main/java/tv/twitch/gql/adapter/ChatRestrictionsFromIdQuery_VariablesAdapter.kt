/*
 * Serializes the variables of ChatRestrictionsFromIdQuery, whose only variable, id, is an
 * Optional. id is written only when it is Optional.Present. When it is absent, the key is left out
 * of the JSON object entirely, and a Present holding null is written as an explicit JSON null.
 * fromJson always throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.ChatRestrictionsFromIdQuery

object ChatRestrictionsFromIdQuery_VariablesAdapter : Adapter<ChatRestrictionsFromIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRestrictionsFromIdQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChatRestrictionsFromIdQuery,
  ) {
    if (value.id is Optional.Present) {
      writer.name("id")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.id)
    }
  }
}
