/*
 * Writes the two string variables of GetCreatorPersonalizationExperimentQuery, clusterID then
 * userID, as name/value pairs inside a JSON object the caller has opened. fromJson always throws,
 * because these variables are only sent and never parsed.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GetCreatorPersonalizationExperimentQuery

object GetCreatorPersonalizationExperimentQuery_VariablesAdapter : Adapter<GetCreatorPersonalizationExperimentQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCreatorPersonalizationExperimentQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCreatorPersonalizationExperimentQuery,
  ) {
    writer.name("clusterID")
    // StringAdapter is used for both values, so each must be a non-null String when written.
    StringAdapter.toJson(writer, customScalarAdapters, value.clusterID)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
