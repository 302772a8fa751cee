/*
 * Serializes the six variables of BountyQuery, a required userId string followed by five required
 * booleans, as JSON fields in a fixed order. Reading throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.BountyQuery

object BountyQuery_VariablesAdapter : Adapter<BountyQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BountyQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BountyQuery,
  ) {
    // Every variable uses a non-null adapter and none is wrapped in Optional, so all six keys are
    // always sent.
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    // Each of the five allow flags is passed straight through. A false value is written as false,
    // not omitted.
    writer.name("allowAmazon")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.allowAmazon)
    writer.name("allowGoogle")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.allowGoogle)
    writer.name("allowComscore")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.allowComscore)
    writer.name("allowSalesforce")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.allowSalesforce)
    writer.name("allowNielsen")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.allowNielsen)
  }
}
