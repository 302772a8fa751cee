/*
 * Writes the one required briefId string variable for the delete-brief mutation into an open JSON
 * object; variables are only sent, so fromJson refuses with IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DeleteBriefMutation

object DeleteBriefMutation_VariablesAdapter : Adapter<DeleteBriefMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteBriefMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteBriefMutation,
  ) {
    writer.name("briefId")
    StringAdapter.toJson(writer, customScalarAdapters, value.briefId)
  }
}
