/*
 * Writes the six Boolean flags of a RaidFilterGroupsInput as fields of a GraphQL input object, in
 * a fixed order and into an object the caller has already opened; decoding is refused with
 * IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RaidFilterGroupsInput

object RaidFilterGroupsInput_InputAdapter : Adapter<RaidFilterGroupsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) :
      RaidFilterGroupsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RaidFilterGroupsInput
  ) {
    // All six flags are required, so each key is always written and false is sent explicitly
    // rather than omitted. The key strings must match the schema's field names, since they are the
    // only link between these properties and the server's input fields.
    writer.name("includesAutohost")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, `value`.includesAutohost)
    writer.name("includesFollowed")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, `value`.includesFollowed)
    writer.name("includesSubs")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, `value`.includesSubs)
    writer.name("includesTeam")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, `value`.includesTeam)
    writer.name("includesAffiliate")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, `value`.includesAffiliate)
    writer.name("includesPartner")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, `value`.includesPartner)
  }
}
